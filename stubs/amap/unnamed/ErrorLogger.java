// Stand-in for an AMap SDK internal type, named ErrorLogger by the project's copies in unnamed/; only what they use.
package unnamed;

import android.util.Log;

/**
 * Stand-in for the AMap SDK internal error log helper: records a caught throwable with the class
 * and method tags the callers give.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable throwable, String className, String methodName) {
        Log.w("amap", className + "." + methodName, throwable);
    }
}
