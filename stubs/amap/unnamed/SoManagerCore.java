// Stand-in for an AMap SDK internal type, named SoManagerCore by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the AMap SDK internal dynamic-library loader behind {@link SoManager}: a library
 * is loaded from the path a download request named for it (or the app's {@code files/libso/}),
 * otherwise from the system library path. Nothing is fetched: a download request only records
 * where the library is to be found.
 */
public class SoManagerCore {
    private final File defaultDir;
    private final Map<String, String> savePaths = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    public SoManagerCore(Context context) {
        defaultDir = new File(context.getFilesDir(), "libso");
    }

    public synchronized boolean load(Context context, String name, String key, boolean secondInstall) {
        if (loaded.contains(name)) {
            return true;
        }
        String dir = savePaths.get(name);
        File file = new File(dir != null ? new File(dir) : defaultDir, "lib" + name + ".so");
        try {
            if (file.isFile()) {
                System.load(file.getAbsolutePath());
            } else {
                System.loadLibrary(name);
            }
        } catch (UnsatisfiedLinkError e) {
            SoLogger.log("load " + name + " failed: " + e.getMessage());
            return false;
        }
        loaded.add(name);
        return true;
    }

    /** Forgets which libraries were loaded, so the next load looks for them again. */
    public synchronized void refresh() {
        loaded.clear();
    }

    public synchronized void download(Context context, String name, String param, boolean manual, boolean md5,
                                      String savePath, String cpuType, boolean highPriority) {
        if (savePath != null) {
            savePaths.put(name, savePath);
        }
        SoLogger.log("download requested: " + name + " (" + cpuType + ") -> " + savePath);
    }
}
