// Stand-in for an AMap SDK internal type, named ByteUtil by the project's copies in unnamed/; only what they use.
package unnamed;

import java.security.SecureRandom;

/**
 * Stand-in for the AMap SDK internal byte helper.
 */
public final class ByteUtil {
    private static final byte[] ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes();
    private static final SecureRandom RANDOM = new SecureRandom();

    private ByteUtil() {
    }

    /** {@code length} random ASCII letters and digits. */
    public static byte[] create(int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = ALPHABET[RANDOM.nextInt(ALPHABET.length)];
        }
        return out;
    }
}
