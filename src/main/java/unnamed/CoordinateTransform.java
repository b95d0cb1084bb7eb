/*
 * Converts WGS-84 latitude/longitude to GCJ-02 by adding offsets built from two
 * polynomial-plus-sine series, and approximately reverses that by subtracting the same forward
 * offset. Points outside a fixed latitude/longitude box pass through unchanged in both directions.
 * Two bearing helpers turn the absolute coordinate differences into a heading by quadrant.
 */
package unnamed;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class CoordinateTransform {
    public static double PI = Math.PI;
    public static double semiMajorAxis = 6378245.0;
    public static double eccentricitySquared = 0.00669342162296594323;

    /**
     * 将wgs84经纬度转换为gcj02格式
     */
    public static GeoPoint wgs84ToGcj02(double latitude, double longitude) {
        if (isOutOfChina(latitude, longitude)) {
            return new GeoPoint(latitude, longitude);
        }
        // Both series take the point shifted by 105 in longitude and 35 in latitude, with the
        // longitude offset passed first as x.
        double dlatitude = transformLat(longitude - 105.0, latitude - 35.0);
        double dlongitude = transformLng(longitude - 105.0, latitude - 35.0);
        double radianLat = latitude / 180.0 * PI;
        double magic = sin(radianLat);
        // magic is 1 − e²·sin²(lat), shared by both curvature radii below.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtmagic = sqrt(magic);
        // Divides by the meridian radius a(1−e²)/magic^1.5 times π/180, turning the series value
        // into degrees of latitude.
        dlatitude = (dlatitude * 180) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * PI);
        // Uses the parallel radius, a/√magic·cos(lat), so the longitude shift grows as cos(lat)
        // shrinks.
        dlongitude = (dlongitude * 180) / (semiMajorAxis / sqrtmagic * cos(radianLat) * PI);
        return new GeoPoint(latitude + dlatitude, longitude + dlongitude);
    }
    /**
     * 判断是否在国内，不在国内则不做偏移
     */
    public static boolean isOutOfChina(double latitude, double longitude) {
        // The comparisons are strict, so points exactly on the box edges count as inside and get
        // shifted.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }
    /**
     * 由gcj02坐标近似反算出wgs84坐标
     */
    public static GeoPoint gcj02ToWgs84(double lat, double lon){
        // Treats the GCJ-02 input as if it were WGS-84 and subtracts the resulting shift (2·in −
        // (in + d)), so the error is the difference in offset between the two nearby points.
        GeoPoint lngLat = wgs84ToGcj02(lat, lon);
        double x = 2 * lon - lngLat.getLongitude();
        double y = 2 * lat - lngLat.getLatitude();
        return new GeoPoint(y,x);
    }

    public static double transformLat(double x, double y) {
        // The ternary computes |x| for the square root.
        double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(x > 0 ? x : -x);
        lat += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        lat += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0;
        lat += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0;
        return lat;
    }

    public static double transformLng(double x, double y) {
        double lng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(x > 0 ? x : -x);
        lng += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        lng += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0;
        lng += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return lng;
    }
    /**
     * 计算两点间夹角
     */
    public static double calculateBearing(double aLatitude, double aLongitude, double bLatitude, double bLongitude) {
        // rad is the angle from the longitude axis, in [0, π/2]. The branches turn it into a
        // counter-clockwise angle from east, and 90 − degrees makes it clockwise from north. Due
        // north gives 0 and due west gives −90, because the result is not wrapped into 0–360.
        double rad = Math.atan2(Math.abs(aLatitude - bLatitude), Math.abs(aLongitude - bLongitude));
        if (bLatitude >= aLatitude) {
            if (bLongitude >= aLongitude) {
                return 90 - rad * 180 / Math.PI;
            } else {
                rad = Math.PI - rad;
            }
        } else {
            if (bLongitude >= aLongitude) {
                rad = Math.PI * 2 - rad;
            } else {
                rad = Math.PI + rad;
            }
        }
        return 90 - rad * 180 / Math.PI;
    }
    /**
     * 计算两点之间夹角
     *
     * @param x1 点1的X坐标
     * @param y1 点1的Y坐标
     * @param x2 点2的X坐标
     * @param y2 点2的Y坐标
     */
    public static double calculateAngle(double x1, double y1, double x2, double y2) {
        // Here the angle is measured from the y axis. After the quadrant fix, subtracting 90 gives
        // 0 for a point straight along +x and −90 for one straight along +y.
        double θrad = atan2(abs(x1 - x2), abs(y1 - y2));
        if (x2 >= x1) {
            if (y2 < y1) {
                //第4象限
                θrad = Math.PI - θrad;
            }
        } else {
            if (y2 >= y1) {
                //第2象限
                θrad = Math.PI * 2 - θrad;
            } else {
                //第3象限
                θrad = Math.PI + θrad;
            }
        }
        return (θrad * 180 / Math.PI) - 90;
    }
}
