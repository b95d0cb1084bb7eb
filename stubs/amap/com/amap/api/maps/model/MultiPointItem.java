// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.MultiPointItem.
package com.amap.api.maps.model;

import com.autonavi.amap.mapcore.IPoint;

/**
 * One point of a multi-point overlay, at its position in map pixels.
 */
public class MultiPointItem {
    private final IPoint point;

    public MultiPointItem(IPoint point) {
        this.point = point;
    }

    public IPoint getIPoint() {
        return point;
    }
}
