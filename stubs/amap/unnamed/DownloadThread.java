// Stand-in for an AMap SDK internal type, named DownloadThread by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the AMap SDK internal download thread (the base of {@link CacheCopyTask}): it
 * fetches {@code item}'s URL into {@code tempPath} (the target path plus ".tmp") and then calls
 * {@link #execute()} to check and place the file.
 */
public class DownloadThread extends Thread {
    public Context context;
    public DexDownloadItem item;
    public String md5;
    public String targetPath;
    public String tempPath;
    /** The key the download URL must carry (hex-encoded); set by the owner. */
    public String key;
    public Closeable fileStream;

    public DownloadThread(Context context, String url, String md5, String targetPath) {
        this.context = context;
        this.item = new DexDownloadItem(url, null, null);
        this.md5 = md5;
        this.targetPath = targetPath;
        this.tempPath = targetPath + ".tmp";
    }

    @Override
    public void run() {
        try (InputStream in = new URL(item.getUrl()).openStream()) {
            FileOutputStream out = new FileOutputStream(new File(tempPath));
            fileStream = out;
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            ErrorLogger.log(e, "DownloadThread", "run");
            finish();
            return;
        }
        execute();
    }

    /** Called once the file is in {@code tempPath}. */
    public void execute() {
    }

    /** Ends the download: closes the stream and removes the temporary file. */
    public void finish() {
        try {
            if (fileStream != null) {
                fileStream.close();
            }
        } catch (IOException ignored) {
        }
        new File(tempPath).delete();
    }
}
