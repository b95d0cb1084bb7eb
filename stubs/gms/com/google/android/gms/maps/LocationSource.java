// Stand-in for Google Maps' com.google.android.gms.maps.LocationSource (play-services-maps).
package com.google.android.gms.maps;

import android.location.Location;

/**
 * Feeds the map's my-location layer; the map activates it while the layer is on and the map is resumed.
 */
public interface LocationSource {

    /** Takes the fixes for the my-location layer. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
