// Stand-in for an AMap SDK internal type, named StorageLimits by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the AMap SDK internal limits of a log store: whether it is on, its threshold and
 * its maximum size (bytes).
 */
public class StorageLimits {
    public final Context context;
    public final boolean enabled;
    public final int threshold;
    public final int maxSize;

    public StorageLimits(Context context, boolean enabled, int threshold, int maxSize) {
        this.context = context;
        this.enabled = enabled;
        this.threshold = threshold;
        this.maxSize = maxSize;
    }
}
