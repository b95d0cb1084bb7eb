// Stand-in for Google Maps' com.google.android.gms.maps.model.Polygon (play-services-maps).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon on a {@link GoogleMap}.
 */
public final class Polygon {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Made by {@link GoogleMap#addPolygon}. */
    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public List<LatLng> getPoints() {
        // Returns the live list; Maps returns a snapshot.
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
