/*
 * Joins the app's MapOverlay type and the AMap ground overlay interface under one name.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IGroundOverlay;

public interface MapGroundOverlay extends MapOverlay, IGroundOverlay {

}
