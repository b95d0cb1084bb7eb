// Stand-in for an AMap SDK internal type, named Compression by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the AMap SDK internal compressor: gzips the bytes.
 */
public final class Compression {

    private Compression() {
    }

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
