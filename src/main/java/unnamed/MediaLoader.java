/*
 * Loads the device's videos and images on AsyncTask background threads, after clearing the
 * app-wide list of that type. Each finished list goes to a single MediaCallback, tagged with its
 * media type. Separately, it passes file change notifications (changed, added, deleted) to every
 * registered FileChangeListener in registration order. The context given at construction is used
 * by the loaders.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.melvizo.App;

import java.util.ArrayList;
import java.util.List;

public class MediaLoader {

    public Context context;
    /**
     * Plain ArrayList, so a listener added twice is notified twice. A listener must not add or
     * remove listeners from inside a callback, because the for-each loops would then throw
     * ConcurrentModificationException.
     */
    public List<FileChangeListener> listeners = new ArrayList<>();
    public MediaCallback callback;


    public MediaLoader(Context context) {
        this.context = context;
    }

    public void notifyImageChanged() {
        for (FileChangeListener listener : listeners) {
            listener.onImageChanged();
        }
    }

    public void notifyVideoChanged() {
        for (FileChangeListener listener : listeners) {
            listener.onVideoChanged();
        }
    }

    public void notifyImageAdded(String path) {
        for (FileChangeListener listener : listeners) {
            listener.onImageAdded(path);
        }
    }

    public void notifyImageDeleted(String path) {
        for (FileChangeListener listener : listeners) {
            listener.onImageDeleted(path);
        }
    }

    public void addListener(FileChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(FileChangeListener listener) {
        this.listeners.remove(listener);
    }

    public void setCallback(MediaCallback callback) {
        this.callback = callback;
    }

    public void loadVideos() {
        //把之前加载的清空
        if (App.getInstance().getVideoList() != null) {
            // Clears the existing list in App before loading; the new list is handed to the
            // callback.
            App.getInstance().getVideoList().clear();
        }
        // Each call starts a new task, so two calls run two loads and deliver two results.
        new VideoLoadTask().execute();
    }

    public void loadImages() {
        //把之前加载的清空
        if (App.getInstance().getImageList() != null) {
            App.getInstance().getImageList().clear();
        }
        new ImageLoadTask().execute();
    }

    public void notifyVideoAdded(String path) {
        for (FileChangeListener listener : listeners) {
            listener.onVideoAdded(path);
        }
    }

    public void notifyVideoDeleted(String path) {
        for (FileChangeListener listener : listeners) {
            listener.onVideoDeleted(path);
        }
    }

    public class VideoLoadTask extends AsyncTask<Void, Void, List<LocalVideo>> {

        @Override
        public List<LocalVideo> doInBackground(Void... params) {
            return new MediaVideoLoader(context).load();
        }

        @Override
        public void onPostExecute(List<LocalVideo> videos) {
            // callback is read on the main thread when loading finishes, so a callback set after
            // loadVideos still receives the result. With none set, the list is dropped.
            if (callback != null) {
                callback.onMediaLoaded(MediaType.VIDEO, videos);
            }
        }
    }

    public class ImageLoadTask extends AsyncTask<Void, Void, List<LocalImage>> {

        @Override
        public List<LocalImage> doInBackground(Void... params) {
            return new MediaImageLoader(context).loadImages();
        }

        @Override
        public void onPostExecute(List<LocalImage> images) {
            if (callback != null) {
                callback.onMediaLoaded(MediaType.IMAGE, images);
            }
        }
    }
}
