// Stand-in for an AMap SDK internal type, named TimeUtils by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal time helper used by {@link LocationFilter}.
 */
public final class TimeUtils {
    /** How long a fix may be reused from the cache. */
    public static final long CACHE_MAX_AGE = 30000;

    private TimeUtils() {
    }

    /** True for a fix time (ms) that is not older than {@link #CACHE_MAX_AGE}. */
    public static boolean isCacheable(long time) {
        long age = ConfigLoader.currentTime() - time;
        return time > 0 && age >= 0 && age <= CACHE_MAX_AGE;
    }
}
