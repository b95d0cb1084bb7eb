/*
 * Joins MapOverlay and IText into one type without adding members.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IText;

public interface MapTextOverlay extends MapOverlay, IText {
}
