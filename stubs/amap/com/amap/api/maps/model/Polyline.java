// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Polyline.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on an {@link AMap}.
 */
public final class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Made by {@link AMap#addPolyline}. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
