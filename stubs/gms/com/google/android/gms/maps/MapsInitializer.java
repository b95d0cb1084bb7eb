// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (play-services-maps).
// Nothing needs initialising here: the stand-in works without Play services.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Initialises the maps API before its factories are used.
 */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
