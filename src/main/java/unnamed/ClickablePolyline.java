/*
 * Map overlay polyline that can also test whether a coordinate lies on it.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.interfaces.IPolyline;

public interface ClickablePolyline extends MapOverlay, IPolyline {
    boolean containsPoint(LatLng latLng);
}
