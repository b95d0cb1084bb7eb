// Stand-in for an AMap SDK internal type, named CacheStorage by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the AMap SDK internal log store of one config: its upload interval (ms), key and
 * limits.
 */
public class CacheStorage {
    public final Context context;
    public final long interval;
    public final String key;
    public final StorageLimits limits;

    public CacheStorage(Context context, long interval, String key, StorageLimits limits) {
        this.context = context;
        this.interval = interval;
        this.key = key;
        this.limits = limits;
    }
}
