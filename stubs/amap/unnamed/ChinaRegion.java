// Stand-in for an AMap SDK internal type, named ChinaRegion by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal region test: a point is "in China" when it lies inside the
 * country's bounding box (lng 72.004-137.8347, lat 0.8293-55.8271).
 */
public final class ChinaRegion {

    private ChinaRegion() {
    }

    public static boolean isInChina(double lat, double lng) {
        return lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271;
    }
}
