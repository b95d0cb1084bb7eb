// Stand-in for an AMap SDK internal type, named ConfigLoader by the project's copies in unnamed/; only what they use.
package unnamed;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;

/**
 * Stand-in for the AMap SDK internal helper of time and fix checks used by the location copies.
 */
public final class ConfigLoader {

    private ConfigLoader() {
    }

    /** Wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** A fix is valid when it exists, carries no error and has coordinates in range. */
    public static boolean isValid(AMapLocation location) {
        return location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS
                && Math.abs(location.getLatitude()) <= 90 && Math.abs(location.getLongitude()) <= 180
                && !(location.getLatitude() == 0 && location.getLongitude() == 0);
    }

    /** Distance between two fixes in metres. */
    public static float distance(AMapLocation from, AMapLocation to) {
        return from.distanceTo(to);
    }

    /** The service's primary settings; none are stored, so it starts empty. */
    public static Bundle loadPrimaryConfig() {
        return new Bundle();
    }

    /** The service's secondary settings; none are stored, so it starts empty. */
    public static Bundle loadSecondaryConfig() {
        return new Bundle();
    }
}
