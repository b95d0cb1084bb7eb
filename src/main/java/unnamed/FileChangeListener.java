package unnamed;

/**
 * Told by {@link MediaLoader} when a photo or video file is saved or deleted, and when the app's
 * photo or video list has been loaded again.
 */
public interface FileChangeListener {

    /**
     * These callbacks get only the file name; onImageChanged and onVideoChanged carry none, as the
     * whole list was loaded again.
     */
    void onImageDeleted(String fileName);

    void onImageAdded(String fileName);

    /**
     * A video file was saved.
     */
    void onVideoAdded(String fileName);

    /**
     * A video file was deleted.
     */
    void onVideoDeleted(String fileName);

    void onImageChanged();

    void onVideoChanged();
}
