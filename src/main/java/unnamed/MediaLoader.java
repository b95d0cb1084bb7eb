package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.melvizo.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads media on background tasks and reports to one callback; listeners get notified only through
 * the notify methods.
 */
public class MediaLoader {

    public Context context;
    public List<MediaListener> listeners = new ArrayList<>();
    public MediaCallback callback;


    public MediaLoader(Context context) {
        this.context = context;
    }

    public void notifyLoadStart() {
        for (MediaListener listener : listeners) {
            listener.onLoadStart();
        }
    }

    public void notifyLoadEnd() {
        for (MediaListener listener : listeners) {
            listener.onLoadEnd();
        }
    }

    public void notifyPrepared(String path) {
        for (MediaListener listener : listeners) {
            listener.onPrepared(path);
        }
    }

    public void notifyFinished(String path) {
        for (MediaListener listener : listeners) {
            listener.onFinished(path);
        }
    }

    public void addListener(MediaListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(MediaListener listener) {
        this.listeners.remove(listener);
    }

    public void setCallback(MediaCallback callback) {
        this.callback = callback;
    }

    public void loadVideos() {
        //把之前加载的清空
        if (App.getInstance2().getPathPoints() != null) {
            App.getInstance2().getPathPoints().clear();
        }
        new VideoLoadTask().execute();
    }

    public void loadImages() {
        //把之前加载的清空
        if (App.getInstance2().getDeviceList() != null) {
            App.getInstance2().getDeviceList().clear();
        }
        new ImageLoadTask().execute();
    }

    public void notifyFailed(String path) {
        for (MediaListener listener : listeners) {
            listener.onFailed(path);
        }
    }

    public void notifyUpdated(String path) {
        for (MediaListener listener : listeners) {
            listener.onUpdated(path);
        }
    }

    public class VideoLoadTask extends AsyncTask<Void, Void, List<AppEntry>> {

        @Override
        public List<AppEntry> doInBackground(Void... params) {
            return new MediaVideoLoader(context).load();
        }

        @Override
        public void onPostExecute(List<AppEntry> videos) {
            // Results are delivered on the main thread and dropped if no callback is set.
            if (callback != null) {
                callback.onMediaLoaded(MediaType.VIDEO, videos);
            }
        }
    }

    public class ImageLoadTask extends AsyncTask<Void, Void, List<ImageItem>> {

        @Override
        public List<ImageItem> doInBackground(Void... params) {
            return new MediaImageLoader(context).load();
        }

        @Override
        public void onPostExecute(List<ImageItem> images) {
            if (callback != null) {
                callback.onMediaLoaded(MediaType.IMAGE, images);
            }
        }
    }
}
