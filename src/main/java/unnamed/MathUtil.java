package unnamed;

/**
 * Haversine helpers for {@link GeoUtils}.
 */
public class MathUtil {

    /** hav(x) = sin²(x/2). */
    public static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    /** Inverse of hav: the angle (radians) whose haversine is h, for h in [0, 1]. */
    public static double arcHav(double h) {
        // Only for h in [0, 1]; a value rounded just past 1 gives NaN. Example: arcHav(0.5) =
        // 2·asin(√0.5) = π/2.
        return 2 * Math.asin(Math.sqrt(h));
    }

    /** Haversine of the angle between two points given in radians, dLng being their longitude difference. */
    public static double havDistance(double lat1, double lat2, double dLng) {
        // Example: two points on the equator 90° apart give 0 + hav(π/2)·1·1 = 0.5.
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }
}
