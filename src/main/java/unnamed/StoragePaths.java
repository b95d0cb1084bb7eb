package unnamed;

import android.content.Context;

import com.common.base.BaseApplication;

import java.io.File;

/**
 * The app's folders in its external files directory (internal files when there is no external
 * storage). Each folder is created when asked for; all but the root end with a separator.
 */
public class StoragePaths {

    /**
     * The root folder, without a trailing separator.
     */
    public static String getStorageDir() {
        Context context = BaseApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // are used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        // mkdirs returns false when the folder already exists, so its result is not checked.
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static String getImageDir() {
        return subDir("images");
    }

    public static String getVideoDir() {
        return subDir("videos");
    }

    public static String getDownloadDir() {
        return subDir("download");
    }

    private static String subDir(String name) {
        File dir = new File(getStorageDir(), name);
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, e.g. ".../images/" +
        // "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }
}
