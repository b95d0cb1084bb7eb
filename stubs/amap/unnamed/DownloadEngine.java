// Stand-in for an AMap SDK internal type, named DownloadEngine by the project's copies in unnamed/; only what they use.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AMap SDK internal download engine: one process-wide worker thread that runs
 * the tasks in the order they are added.
 */
public final class DownloadEngine {
    private static DownloadEngine instance;

    public final int version;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadEngine(int version) {
        this.version = version;
    }

    public static synchronized DownloadEngine getInstance(int version) {
        if (instance == null) {
            instance = new DownloadEngine(version);
        }
        return instance;
    }

    public void addTask(AbstractDownloadTask task) {
        if (task != null) {
            executor.execute(task);
        }
    }

    /** Stops the engine; queued tasks are dropped. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.executor.shutdownNow();
            instance = null;
        }
    }
}
