// Stand-in for Google Maps' com.google.android.gms.maps.MapView (play-services-maps).
// A plain view that holds one stand-in GoogleMap and hands it to getMapAsync callbacks on the main looper;
// its background tells the map type apart, and a finger's tap is a tap on the map at that place.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A view showing a {@link GoogleMap}; the owner forwards its lifecycle to it.
 */
public class MapView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        map = new GoogleMap(this);
        showMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    /** Hands the map to the callback on the main looper. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    public void onStart() {
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.setResumed(false);
        destroyed = true;
    }

    public void onLowMemory() {
    }

    /**
     * Saves nothing, so the camera and overlays are not restored when the view is recreated,
     * unlike the public view.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** A tap goes to the map at the point under the finger, from the camera's target and zoom (256 dp tiles). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            CameraPosition camera = map.getCameraPosition();
            float density = getResources().getDisplayMetrics().density;
            double metresPerDp = 156543.03 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom);
            double north = (getHeight() / 2f - event.getY()) / density * metresPerDp;
            double east = (event.getX() - getWidth() / 2f) / density * metresPerDp;
            map.simulateMapClick(new LatLng(camera.target.latitude + north / 111320,
                    camera.target.longitude + east / (111320 * Math.cos(Math.toRadians(camera.target.latitude)))));
        }
        return true;
    }

    void showMapType(int type) {
        setBackgroundColor(type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID
                ? Color.rgb(0x3b, 0x5a, 0x3a) : Color.rgb(0xe8, 0xe4, 0xd8));
    }
}
