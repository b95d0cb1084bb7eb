/*
 * Front for a lazily created SoManagerCore: loadLib and load pass a library name to core.load,
 * download passes it to core.download, and both catch any Throwable, log it, and answer false or
 * return. init fills static state shared by all instances (the loaded-library list, the
 * initialized flag and the error listener) and refreshes the core only if one already exists.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SoManager {

    public static volatile boolean initialized = false;
    public static volatile LoadErrorListener listener;

    public static List<String> loadedLibs;


    public SoManagerCore core;

    public final SoManagerCore getCore(Context context) {
        if (core == null) {
            core = new SoManagerCore(context);
        }
        return core;
    }

    public final boolean loadLib(Context context, DynamicLibrary so, String key, boolean secondInstall) {
        try {
            // A null library or name returns false before any core is built.
            if (so == null || so.getName() == null) {
                return false;
            }
            SoManagerCore core = this.getCore(context);
            if (core == null) {
                return false;
            }
            return core.load(context, so.getName(), key, secondInstall);
        } catch (Throwable e) {
            SoLogger.log("SoManagerCore ex " + e);
        }
        return false;


    }

    /**
     * 初始化时添加各类模块加载失败之后的监听，一般对于这里的参数就是true。
     *
     * @param errorListener
     * @param noUAC         no user api clazz
     */
    public final void init(LoadErrorListener errorListener, List<String> noUAC) {
        // Repeated init calls append to the same list, so names can appear more than once.
        if (loadedLibs == null) {
            loadedLibs = new ArrayList<String>();
        }

        initialized = true;
        if (noUAC != null) {
            loadedLibs.addAll(noUAC);
        }
        // A null listener keeps the one set earlier.
        if (errorListener != null) {
            listener = errorListener;
        }
        // A core built later by getCore is not refreshed here.
        if (core != null) {
            core.refresh();
        }
    }

    public final boolean load(Context context, DynamicLibrary dyLib, String key, boolean secondInstall) {
        return loadLib(context, dyLib, key, secondInstall);
    }

    /**
     * 下载新的动态库。
     */
    public final void download(Context context, DynamicLibrary dyLib, boolean manual, boolean checkingMD5,
                         String savePath, String cpuType, String dynamicParam, boolean isHighPriority) {
        try {
            SoManagerCore core = getCore(context);

            if (core == null) {
                return;
            }
            // A null dyLib throws inside the try and is only logged.
            core.download(context, dyLib.getName(), dynamicParam, manual,
                    checkingMD5, savePath, cpuType, isHighPriority);
        } catch (Throwable e) {
            SoLogger.log("SoManagerCore ex " + e);
        }
    }
}
