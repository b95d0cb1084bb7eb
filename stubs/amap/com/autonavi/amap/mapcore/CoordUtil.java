// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.CoordUtil; only what the project's copies use.
package com.autonavi.amap.mapcore;

/**
 * Stand-in for the AMap SDK internal bridge to the native {@code libwgs2gcj.so}: the method is
 * implemented by that library once the caller has loaded it; without it, a call throws
 * {@link UnsatisfiedLinkError}.
 */
public class CoordUtil {

    /** Converts {@code {lng, lat}} from WGS84 into {@code out}; 0 means success. */
    public static native int convertToGcj(double[] wgs84, double[] out);
}
