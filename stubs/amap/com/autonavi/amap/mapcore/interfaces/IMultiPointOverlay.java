// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.interfaces.IMultiPointOverlay; only what the project's copies use.
package com.autonavi.amap.mapcore.interfaces;

import com.amap.api.maps.model.MultiPointItem;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapConfig;

/**
 * Stand-in for the AMap SDK internal multi-point overlay interface: the members its manager calls.
 */
public interface IMultiPointOverlay {
    void destroy(boolean removeFromMap);

    void draw(MapConfig mapConfig, float[] points, float[] regionBounds);

    /** The item at the tapped point, or null. */
    MultiPointItem onClick(IPoint point);
}
