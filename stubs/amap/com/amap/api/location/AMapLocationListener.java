// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener.
package com.amap.api.location;

/**
 * Receives the fixes of an {@link AMapLocationClient}.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
