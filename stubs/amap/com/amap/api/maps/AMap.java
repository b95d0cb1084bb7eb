// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap.
// Nothing is rendered: the map keeps the markers, lines, polygons, map type and camera the code sets,
// feeds its my-location layer from the LocationSource, and lets a test deliver the user's map taps
// and marker drags (simulateMapClick, simulateMarkerDrag).
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map shown by a {@link MapView}.
 */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    /** Called when the user taps an item of a multi-point overlay. */
    public interface OnMultiPointClickListener {
        boolean onPointClick(MultiPointItem item);
    }

    /** Called when the user taps the map (not a marker). */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Called while the user drags a draggable marker. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10.0f, 0.0f, 0.0f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean sourceActive;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener = location -> {
        if (sourceActive) {
            myLocation = location;
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateCamera(CameraUpdate update) {
        // Moves the camera at once, unlike the SDK's AMap, which animates the change over time.
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        float zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), p.zoom));
        cameraPosition = new CameraPosition(p.target, zoom, p.tilt, p.bearing);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMaxZoomLevel() {
        return 20.0f;
    }

    public float getMinZoomLevel() {
        return 3.0f;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        updateLocationLayer();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last fix the my-location layer got from the location source, or null. */
    public Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        mapView.showMapType(type);
    }

    /** Markers on the map, oldest first (stand-in only). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Lines on the map, oldest first (stand-in only). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Polygons on the map, oldest first (stand-in only). */
    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    /** Delivers a user's tap on the map at the point (stand-in only). */
    public void simulateMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /**
     * Delivers a user's long-press drag of a marker to the point; only a draggable marker moves
     * (stand-in only).
     */
    public void simulateMarkerDrag(Marker marker, LatLng to) {
        if (!marker.isDraggable() || !markers.contains(marker)) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    /** Takes a removed marker, line or polygon off the map (stand-in only; called by their remove()). */
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        polygons.remove(overlay);
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocationLayer();
    }

    private void updateLocationLayer() {
        boolean active = myLocationEnabled && resumed && locationSource != null;
        if (active && !sourceActive) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        } else if (!active && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }
}
