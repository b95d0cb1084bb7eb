/*
 * Converts map coordinates among WGS84, GCJ-02 and BD-09 forms using AMap's DPoint and LatLng
 * types. wgs84ToGcj02 tries to load a native library, records success in the shared static
 * nativeLoaded, then hands the point to convertPoint, which converts only points ChinaRegion
 * places inside China, using CoordUtil when the library is loaded and GcjOffsetHelper otherwise.
 * bd09ToGcj02 inverts the forward gcj02ToBd09 formula by repeated correction through
 * iterateInverse and inverseStep. Points come from DPoint.obtain and are recycled after their
 * coordinates are copied out.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.CoordUtil;
import com.autonavi.amap.mapcore.DPoint;

import java.io.File;
import java.math.BigDecimal;

public class AMapCoordTransform {

    /**
     * Set only after System.load succeeds, so later calls skip loading; while it stays false each
     * call retries the load.
     */
    public static boolean nativeLoaded = false;

    /**
     * Starts as Math.PI. The field is public and not final, so
     * assigning it changes both correction terms.
     */
    public static double PI = Math.PI;

    // WGS84 -> GCJ-02, using the native library when it can be loaded
    public static LatLng wgs84ToGcj02(Context context, LatLng wgs84Point) {
        // A null context returns null before the point is read; a null wgs84Point with a non-null
        // context throws NullPointerException.
        if (context == null){ return null;}

        String libPath = NativeLibHelper.getLibraryPath(context, "libwgs2gcj.so");
        boolean hasLibraryPath = !TextUtils.isEmpty(libPath);
        // Loading is attempted only when the path is non-empty and the file exists; otherwise
        // conversion uses the non-native path.
        if (hasLibraryPath && new File(libPath).exists()) {
            if (!nativeLoaded) {
                try {
                    // A failed load is swallowed and nativeLoaded stays false, so convertPoint
                    // falls back to GcjOffsetHelper.
                    System.load(libPath);
                    nativeLoaded = true;
                } catch (Throwable ignore) {
                }
            }
        }

        // 构建DPoint对象 -> WGS84
        DPoint wgs84Dpoint = DPoint.obtain(wgs84Point.longitude, wgs84Point.latitude);
        
        // 执行转换
        DPoint gcj02Dpoint = convertPoint(wgs84Dpoint, nativeLoaded);
        
        // 构建LatLng对象 -> GCJ-02
        LatLng result = new LatLng(gcj02Dpoint.y, gcj02Dpoint.x, false);
        // Outside China this is the same DPoint built above, so it is recycled exactly once on
        // either path.
        gcj02Dpoint.recycle();
        return result;
    }

    // Applies applyGcjOffset, then converts the result with wgs84ToGcj02
    public static LatLng wgs84ToGcj02Delta(Context context, LatLng source) {
        // A null source or any thrown error is caught, and source comes back unchanged.
        try {
            // 应用偏移计算
            DPoint offsetPoint = applyGcjOffset(source.longitude, source.latitude);
            
            // 执行转换
            LatLng wgsPoint = new LatLng(offsetPoint.y, offsetPoint.x, false);
            // May be null when context is null.
            LatLng result = wgs84ToGcj02(context, wgsPoint);
            offsetPoint.recycle();
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return source;
    }

    // Calculate GCJ-02 offset delta
    public static DPoint applyGcjOffset(double lng, double lat) {
        // Scales degrees to units of 1e-5 and truncates; Java's % keeps the sign, so negative
        // inputs stay negative.
        double x = (long) (lng * 100000.0d) % 36000000L;
        double y = (long) (lat * 100000.0d) % 36000000L;
        double lonDelta = -transformLon(x, y);
        double latDelta = -transformLat(x, y);
        double firstLat = (int) (latDelta + y);
        // Second pass re-evaluates the deltas at the once-shifted point. Example: x = y = 0 gives
        // zero deltas, both signs are -1 because zero is not positive, and the result is
        // (-0.00001, -0.00001).
        double secondLonDelta = -transformLon((int) (lonDelta + x), firstLat);
        double shiftedLon = secondLonDelta + x;
        double lonSign = x > 0.0d ? 1 : -1;
        double resultLon = (int) (shiftedLon + lonSign);
        double secondLatDelta = -transformLat(resultLon, firstLat);
        double shiftedLat = secondLatDelta + y;
        double latSign = !(y > 0.0d) ? -1 : 1;
        double resultLat = (int) (shiftedLat + latSign);
        return DPoint.obtain(resultLon / 100000.0d, resultLat / 100000.0d);
    }

    // Coordinate system transform formula
    public static DPoint gcj02ToBd09(double lon, double lat) {
        // Example: lon = lat = 0 gives radius 0, angle 0, so x = 0.0065 and y = 0.006.
        DPoint delta = DPoint.obtain();
        double sqrt = Math.sqrt((lon * lon) + (lat * lat));
        double cosCorrection = Math.cos(Math.atan2(lat, lon) + cosCorrection(lon));
        double sinCorrection = sinCorrection(lat);
        // cosCorrection(lon) here resolves to the method, not the local double of the same name.
        double sin = Math.sin(Math.atan2(lat, lon) + cosCorrection(lon));
        // The lat-based term widens the radius and the lon-based term turns the angle; both
        // results are rounded to 8 places.
        delta.x = roundTo(0.0065d + ((sqrt + sinCorrection) * cosCorrection), 8);
        delta.y = roundTo(((sinCorrection(lat) + sqrt) * sin) + 0.006d, 8);
        return delta;
    }
    /**
     * Takes x and y in the 1e-5-degree units applyGcjOffset produces.
     */
    public static double transformLat(double x, double y) {
        return Math.sin(y / 100000.0d) * (x / 18000.0d) + Math.cos(x / 100000.0d) * (y / 9000.0d);
    }
    public static double cosCorrection(double d) {
        // Reads the mutable PI field on every call.
        return Math.cos(d * 3000.0d * (PI / 180.0d)) * 3.0E-6d;
    }

    // Conditional translation
    public static DPoint convertPoint(DPoint wgs84Dpoint, boolean nativeLoaded) {
        double[] gcj02Dpoint = new double[2];
        try {
            // ChinaRegion takes latitude first, while DPoint stores longitude in x.
            if (ChinaRegion.isInChina(wgs84Dpoint.y, wgs84Dpoint.x)) {
                if (nativeLoaded) {
                    double[] wgs84Dpoints = new double[2];
                    wgs84Dpoints[0] = wgs84Dpoint.x;
                    wgs84Dpoints[1] = wgs84Dpoint.y;
                    try {
                        // Arrays are [longitude, latitude]; any nonzero return is treated as
                        // failure and the fallback is used.
                        int result = CoordUtil.convertToGcj(wgs84Dpoints, gcj02Dpoint);
                        if (result != 0) {
                            gcj02Dpoint = GcjOffsetHelper.calcOffset(wgs84Dpoint.x, wgs84Dpoint.y);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        gcj02Dpoint = GcjOffsetHelper.calcOffset(wgs84Dpoint.x, wgs84Dpoint.y);
                    }
                } else {
                    gcj02Dpoint = GcjOffsetHelper.calcOffset(wgs84Dpoint.x, wgs84Dpoint.y);
                }
                // Only on this path is the caller's point recycled and replaced; otherwise the
                // input object itself is returned.
                wgs84Dpoint.recycle();
                wgs84Dpoint = DPoint.obtain(gcj02Dpoint[0], gcj02Dpoint[1]);
            }
        } catch (Throwable th) {
        }
        return wgs84Dpoint;
    }


    public static LatLng bd09ToGcj02(LatLng bd09Point) {

        try {
            if (bd09Point != null) {
                // Two refinement passes. A null input returns null; if a step throws, the BD-09
                // point comes back unchanged.
                DPoint dPoint = iterateInverse(bd09Point.longitude, bd09Point.latitude, 2);
                LatLng outPoint = new LatLng(dPoint.y, dPoint.x, false);
                dPoint.recycle();
                return outPoint;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bd09Point;
    }
    public static double transformLon(double x, double y) {
        return Math.cos(y / 100000.0d) * (x / 18000.0d) + Math.sin(x / 100000.0d) * (y / 9000.0d);
    }
    public static double sinCorrection(double d) {
        return 2.0E-5d * Math.sin(3000.0d * d * (PI / 180.0d));
    }
    /**
     * Example: roundTo(0.123456789, 8) gives 0.12345679.
     */
    public static double roundTo(double value, int decimalPlaces) {
        BigDecimal bigDecimal = new BigDecimal(value);
        // new BigDecimal(double) takes the exact binary value, so a
        // decimal that looks like a tie may not round up. NaN or infinity throws
        // NumberFormatException.
        return bigDecimal.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * With iterations below 1 the loop never runs and null is returned. Each pass sets the offset
     * to the input minus the latest estimate.
     */
    public static DPoint iterateInverse(double lon, double lat, int iterations) {
        DPoint intermediate;
        double tempLon = lon;
        double tempLat = lat;
        // First-pass offsets subtracted from the input to form the initial estimate.
        double offsetLon = 0.006401062;
        double offsetLat = 0.0060424805;
        DPoint result = null;

        for (int i = 0; i < iterations; ++i) {
            intermediate = inverseStep(tempLon, tempLat, offsetLon, offsetLat);
            offsetLon = tempLon - intermediate.x;
            offsetLat = tempLat - intermediate.y;
            result = intermediate;
        }
        return result;
    }
    /**
     * Estimates mg = input - offset, runs it forward to near, and returns mg + (input - near); if
     * near equals the input, the result is mg unchanged.
     */
    public static  DPoint inverseStep(double tempLon, double tempLat, double offLon, double offLat ){

        DPoint result = DPoint.obtain();
        double mgLat = tempLat - offLat;
        double mgLon = tempLon - offLon;
        DPoint near = gcj02ToBd09(mgLon, mgLat);

        result.x = roundTo(tempLon + mgLon - near.x, 8);
        result.y = roundTo(tempLat + mgLat - near.y, 8);

        return result;
    }
}
