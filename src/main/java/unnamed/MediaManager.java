package unnamed;

import android.content.Context;

import com.melvizo.App;

import java.util.List;

/**
 * Keeps the app's photo and video lists ({@link App#getImageList()}, {@link App#getVideoList()})
 * in step with the files: loads them through {@link MediaLoader}, watches the photo and video
 * folders with {@link MediaFileObserver}s, and passes saves and deletes on to the loader's
 * listeners, which reload. With no listener it reloads the list itself.
 */
public class MediaManager implements MediaCallback {

    public Context context;
    public MediaLoader mediaLoader;
    // Held so the observers are not collected, which would stop the watching.
    public MediaFileObserver imageObserver;
    public MediaFileObserver videoObserver;

    public MediaManager(Context context) {
        this.context = context;
        mediaLoader = new MediaLoader(context);
        // Every finished load comes back through onMediaLoaded, which stores the list in App and
        // then notifies listeners.
        mediaLoader.setCallback(this);
    }

    /**
     * Loads both lists and starts watching both folders. Runs on the main thread, whose looper
     * the observers' handlers use.
     */
    public void start() {
        // Both lists are loaded first, then both folders are watched; the observers cover changes
        // from then on.
        mediaLoader.loadImages();
        mediaLoader.loadVideos();
        imageObserver = new MediaFileObserver(context, MediaType.IMAGE, StoragePaths.getImageDir());
        imageObserver.startWatching();
        videoObserver = new MediaFileObserver(context, MediaType.VIDEO, StoragePaths.getVideoDir());
        videoObserver.startWatching();
    }

    public MediaLoader getMediaLoader() {
        return mediaLoader;
    }

    public void onImageSaved(String path) {
        // With no listener nothing else reloads, so the list is reloaded here. The notify below
        // still runs, possibly reaching no one.
        if (mediaLoader.listeners.isEmpty()) {
            mediaLoader.loadImages();
        }
        mediaLoader.notifyImageAdded(path);
    }

    public void onImageDeleted(String path) {
        // Same rule as onImageSaved.
        if (mediaLoader.listeners.isEmpty()) {
            mediaLoader.loadImages();
        }
        mediaLoader.notifyImageDeleted(path);
    }

    public void onVideoSaved(String path) {
        // Same rule as onImageSaved.
        if (mediaLoader.listeners.isEmpty()) {
            mediaLoader.loadVideos();
        }
        mediaLoader.notifyVideoAdded(path);
    }

    public void onVideoDeleted(String path) {
        // Same rule as onImageSaved.
        if (mediaLoader.listeners.isEmpty()) {
            mediaLoader.loadVideos();
        }
        mediaLoader.notifyVideoDeleted(path);
    }

    /**
     * The casts hold only while MediaLoader delivers LocalImage lists for IMAGE and LocalVideo
     * lists for VIDEO.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMediaLoaded(MediaType type, List<?> items) {
        // A failed query arrives as null and is stored in App as null. Any type but IMAGE is taken
        // as video.
        if (type == MediaType.IMAGE) {
            App.getInstance().setImageList((List<LocalImage>) items);
            mediaLoader.notifyImageChanged();
        } else {
            App.getInstance().setVideoList((List<LocalVideo>) items);
            mediaLoader.notifyVideoChanged();
        }
    }
}
