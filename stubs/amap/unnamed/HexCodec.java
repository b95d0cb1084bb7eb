// Stand-in for an AMap SDK internal type, named HexCodec by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AMap SDK internal byte/hex/string codec used by the copies.
 */
public final class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    /** Lower-case hex of the bytes, as ASCII bytes. */
    public static byte[] encode(byte[] data) {
        return bytesToHex(data).getBytes(StandardCharsets.US_ASCII);
    }

    /** Lower-case hex of the UTF-8 bytes of the text. */
    public static String encode(String text) {
        return bytesToHex(stringToBytes(text));
    }

    /** Lower-case hex; null gives null. */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }

    /** Upper-case hex; null gives null. */
    public static String bytesToHexRaw(byte[] data) {
        String hex = bytesToHex(data);
        return hex == null ? null : hex.toUpperCase();
    }

    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Writes the field's UTF-8 bytes after a one-byte length (null is written as empty). */
    public static void writeField(ByteArrayOutputStream out, String value) throws IOException {
        byte[] bytes = value == null ? new byte[0] : stringToBytes(value);
        int length = Math.min(bytes.length, 255);
        out.write(length);
        out.write(bytes, 0, length);
    }
}
