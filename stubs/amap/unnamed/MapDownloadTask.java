// Stand-in for an AMap SDK internal type, named MapDownloadTask by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the AMap SDK internal download of one map layer: it fetches the layer's URL into
 * the app cache ({@code cache/layers/<path>}) unless the layer is disabled or the task was
 * cancelled; {@link #releaseBundle()} drops the downloaded file.
 */
public class MapDownloadTask extends AbstractDownloadTask {
    public final UrlProvider provider;
    public final Context context;
    public final AMap map;
    public final File target;
    public volatile boolean cancelled;

    public MapDownloadTask(UrlProvider provider, Context context, AMap map) {
        this.provider = provider;
        this.context = context;
        this.map = map;
        this.target = new File(new File(context.getCacheDir(), "layers"), provider.getPath());
    }

    @Override
    public void run() {
        if (cancelled || !provider.isEnabled()) {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = new URL(provider.getUrl()).openStream();
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int read;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            ErrorLogger.log(e, "MapDownloadTask", "run");
        }
        if (cancelled) {
            target.delete();
        }
    }

    public void cancelDownload() {
        cancelled = true;
    }

    public void releaseBundle() {
        target.delete();
    }
}
