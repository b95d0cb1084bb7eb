// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMapUtils.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Distance helpers of the AMap map.
 */
public class AMapUtils {

    /** Great-circle distance in metres between two points (haversine, mean Earth radius). */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6371009.0 * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
