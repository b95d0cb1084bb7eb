/*
 * Configures and feeds a cached log store. setConfig stores a size limit, an enable flag and a
 * clamped cache size. init builds the cache configuration and storage on the SDK executor and
 * uploads what is cached, and upload saves one item as a new entry. Both tasks read the static
 * settings when they run, not when they are submitted, so settings changed after init's task has
 * run do not reach the storage it built. Failures in either task are caught and passed to
 * ErrorLogger.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class LogCacheManager {
    public static WeakReference<CacheConfig> configRef;
    public static int sizeLimit = 1000;
    public static boolean enabled;
    /**
     * Lower bound passed to StorageLimits after scaling by 1024. setConfig can only raise it.
     */
    public static int threshold;
    public static int maxCacheSize;

    static {
        threshold = 10;
        LogCacheManager.maxCacheSize = 20;
    }

    public static WeakReference getConfigRef() {
        return LogCacheManager.configRef;
    }

    public static synchronized void setConfig(final int sizeLimit, final boolean enabled, final int maxCacheSize) {
        LogCacheManager.sizeLimit = sizeLimit;
        LogCacheManager.enabled = enabled;
        // Sizes outside 10 to 100 fall back to 20. For example, 5 or 200 give 20, and 100 stays
        // 100.
        LogCacheManager.maxCacheSize = ((maxCacheSize >= 10 && maxCacheSize <= 100) ? maxCacheSize : 20);
        // The threshold becomes a fifth of the cache size when that is larger. A size of 100
        // raises it from 10 to 20, while 50 gives 10 and leaves it unchanged. It is never lowered.
        if (LogCacheManager.maxCacheSize / 5 > LogCacheManager.threshold) {
            LogCacheManager.threshold = LogCacheManager.maxCacheSize / 5;
        }
    }

    public static void init(final Context context) {
        SdkCore.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    final CacheConfig config = CacheConfigs.obtain(LogCacheManager.getConfigRef());
                    CacheConfigs.setup(context, config, SdkInfo.current, LogCacheManager.sizeLimit, 2097152, "6");
                    config.interval = 14400000;
                    if (config.deviceReporter == null) {
                        config.deviceReporter = new DeviceReporter(new DeviceInfo(context, new DeviceInfoFormat(), new DataPipeline(new ChainedStep(new NestedStep())), new String(ByteUtil.create(10)), AppInfo.getName(context), DeviceUtils.getImei(context), NetworkInfoUtils.getNetworkOperator(context), NetworkInfoUtils.getNetworkType(context), DeviceUtils.getOsVersion(), Build.MANUFACTURER, Build.DEVICE, DeviceUtils.getScreenInfo(context), AppInfo.getVersionName(context), Build.MODEL, AppInfo.getPackageName(context), AppInfo.getKey(context)));
                    }
                    // A null or empty key is replaced by a fixed fallback before the storage is
                    // built.
                    if (TextUtils.isEmpty(config.key)) {
                        config.key = "fKey";
                    }
                    // Both limits are scaled by 1024 and read when this task runs.
                    config.storage = new CacheStorage(context, config.interval, config.key, new StorageLimits(context, LogCacheManager.enabled, getThreshold() * 1024, LogCacheManager.maxCacheSize * 1024));
                    CacheSync.uploadCache(config);
                } catch (final Throwable t) {
                    ErrorLogger.log(t, "ofm", "uold");
                }
            }
        });
    }

    /**
     * The method lock guards only the submission. The save itself runs on the executor under the
     * class lock, which setConfig also takes, so saves and configuration changes do not
     * interleave.
     */
    public static synchronized void upload(final CacheItem item, final Context context) {
        SdkCore.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    synchronized (LogCacheManager.class) {
                        // The key is the current time in milliseconds, so two items saved within
                        // the same millisecond share a key.
                        final String key = Long.toString(System.currentTimeMillis());
                        final CacheConfig config = CacheConfigs.obtain(LogCacheManager.getConfigRef());
                        CacheConfigs.setup(context, config, SdkInfo.current, LogCacheManager.sizeLimit, 2097152, "6");
                        // The pipeline is created once and then kept on the shared config object.
                        if (config.pipeline == null) {
                            config.pipeline = new DataPipeline(new ChainedStep(new NestedStep(new ChainedStep())));
                        }
                        CacheSync.saveEntry(key, item.getData(), config);
                    }
                } catch (final Throwable t) {
                    ErrorLogger.log(t, "ofm", "aple");
                }
            }
        });
    }

    public static int getThreshold() {
        return LogCacheManager.threshold;
    }
}
