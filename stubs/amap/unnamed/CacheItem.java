// Stand-in for an AMap SDK internal type, named CacheItem by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal log entry handed to {@link LogCacheManager#upload}: its bytes.
 */
public class CacheItem {
    private final byte[] data;

    public CacheItem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
