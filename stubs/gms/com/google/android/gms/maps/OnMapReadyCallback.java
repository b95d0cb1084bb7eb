// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps).
package com.google.android.gms.maps;

/**
 * Called when the map of {@link MapView#getMapAsync} is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
