// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from {@link AMapLocationClient}; error code 0 means the fix is good.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    /**
     * Always 0 here; the real SDK reports failure codes.
     */
    private final int errorCode = LOCATION_SUCCESS;
    private int locationType;

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** How the fix was made (satellite, cell, Wi-Fi...), as the SDK numbers it. */
    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}
