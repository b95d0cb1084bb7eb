// Stand-in for an AMap SDK internal type, named CacheConfigs by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Stand-in for the AMap SDK internal factory of {@link CacheConfig}s.
 */
public final class CacheConfigs {

    private CacheConfigs() {
    }

    /** The config the reference still holds, or a new one. */
    public static CacheConfig obtain(WeakReference<?> ref) {
        Object config = ref == null ? null : ref.get();
        return config instanceof CacheConfig ? (CacheConfig) config : new CacheConfig();
    }

    /**
     * Points the config at the cache of log type {@code type} for the SDK: directory
     * {@code files/<product>_<type>}, the given size limit and per-upload byte limit; the type is
     * also the key uploads go under.
     */
    public static void setup(Context context, CacheConfig config, SdkInfo sdkInfo, int uploadLimit,
                             int maxSize, String type) {
        config.cacheDir = new File(context.getFilesDir(), sdkInfo.product + "_" + type).getAbsolutePath();
        config.maxSize = maxSize;
        config.uploadState.uploadLimit = uploadLimit;
        config.requestKey = type;
    }
}
