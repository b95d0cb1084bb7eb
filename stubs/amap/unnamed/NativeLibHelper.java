// Stand-in for an AMap SDK internal type, named NativeLibHelper by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the AMap SDK internal helper that tells where a native library file would be: in
 * the app's native library directory.
 */
public final class NativeLibHelper {

    private NativeLibHelper() {
    }

    public static String getLibraryPath(Context context, String fileName) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir == null ? null : new File(dir, fileName).getAbsolutePath();
    }
}
