package unnamed;

/**
 * Follows a {@link DownloadTask} on the main thread: onStart, onProgress (0 to 100) while the file
 * arrives, then onFinish and onResult (true when the whole file was saved).
 */
public interface DownloadCallback {

    void onStart();

    void onFinish();

    /**
     * May report 100 twice: once from the last chunk and once after the loop ends.
     */
    void onProgress(int progress);

    void onResult(boolean result);
}
