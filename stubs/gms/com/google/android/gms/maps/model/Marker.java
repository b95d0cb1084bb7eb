// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a {@link GoogleMap}; it keeps what the code sets on it.
 */
public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    /**
     * Fixed here; the real Marker has setZIndex.
     */
    private final float zIndex;
    /**
     * Fixed here; the real Marker has setIcon.
     */
    private final BitmapDescriptor icon;
    private boolean draggable;
    private float rotation;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    /** Made by {@link GoogleMap#addMarker}. */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        zIndex = options.getZIndex();
        icon = options.getIcon();
        draggable = options.isDraggable();
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** The image the marker shows (stand-in only). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** The anchor set with setAnchor, as {u, v} (stand-in only). */
    public float[] getAnchor() {
        return new float[]{anchorU, anchorV};
    }
}
