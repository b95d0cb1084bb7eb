// Stand-in for an AMap SDK internal type, named CacheReader by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the AMap SDK internal reader of one {@link DiskCache} entry's bytes.
 */
public final class CacheReader {

    private CacheReader() {
    }

    /** The entry's bytes; an absent entry gives an empty array. */
    public static byte[] read(DiskCache cache, String key) throws IOException {
        File file = cache.entryFile(key);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }
}
