// Stand-in for Google Play services' com.google.android.gms.location.LocationListener (play-services-location).
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives the fixes asked for with {@link FusedLocationProviderApi#requestLocationUpdates}.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
