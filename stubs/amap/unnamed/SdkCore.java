// Stand-in for an AMap SDK internal type, named SdkCore by the project's copies in unnamed/; only what they use.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AMap SDK internal core that runs the SDK's background work on one thread.
 */
public final class SdkCore {
    private static ExecutorService executor;

    private SdkCore() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
