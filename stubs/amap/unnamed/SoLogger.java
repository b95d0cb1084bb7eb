// Stand-in for an AMap SDK internal type, named SoLogger by the project's copies in unnamed/; only what they use.
package unnamed;

import android.util.Log;

/**
 * Stand-in for the AMap SDK internal log of the dynamic-library loader.
 */
public final class SoLogger {

    private SoLogger() {
    }

    public static void log(String message) {
        Log.i("SoManager", message);
    }
}
