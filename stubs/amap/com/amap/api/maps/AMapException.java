// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMapException.
package com.amap.api.maps;

/**
 * An error reported by the map SDK, with its message.
 */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
