// Stand-in for an AMap SDK internal type, named CacheConfig by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the AMap SDK internal settings of one log cache: where and how entries are stored
 * ({@code cacheDir}, {@code cacheVersion}, {@code maxSize}, {@code encryptor}), how they are
 * uploaded ({@code uploadState}, {@code buffer}, {@code requestKey}) and the reporting parts
 * {@link LogCacheManager} attaches.
 */
public class CacheConfig {
    public long interval;
    public DeviceReporter deviceReporter;
    public String key;
    public CacheStorage storage;
    public DataPipeline pipeline;
    public String cacheDir;
    public int cacheVersion = 1;
    public long maxSize;
    public Encryptor encryptor = new BytesEncryptor();
    public UploadState uploadState = new UploadState();
    public Buffer buffer = new Buffer();
    public String requestKey;

    /** Whether an upload may start, how many bytes one upload may carry, and how many were sent. */
    public static class UploadState {
        public volatile boolean uploading;
        public int uploadLimit = Integer.MAX_VALUE;
        public long uploadedBytes;

        public boolean canUpload() {
            return !uploading;
        }

        public void setUploading(boolean uploading) {
            this.uploading = uploading;
        }

        public int getUploadLimit() {
            return uploadLimit;
        }

        public synchronized void addUploadedBytes(int count) {
            uploadedBytes += count;
        }
    }

    /** Collects the bytes of one upload. */
    public static class Buffer extends ByteArrayOutputStream {

        public void append(byte[] data) {
            write(data, 0, data.length);
        }
    }
}
