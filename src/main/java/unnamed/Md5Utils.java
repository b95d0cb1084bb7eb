/*
 * Computes MD5 digests of files, byte arrays and strings and turns them into hex text through
 * HexCodec. Digest failures are caught inside the public helpers and reported through ErrorLogger
 * or a printed stack trace, so callers get null or an empty array instead of an exception.
 * md5Bytes is the only method that throws, and the string helpers wrap it.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String getFileMd5(String filePath) {
        FileInputStream inputStream = null;
        byte[] buf;
        try {
            // An empty path, a directory or a missing file returns null without logging anything.
            if (TextUtils.isEmpty(filePath))
                return null;

            File file = new File(filePath);
            if (!file.isFile() || !file.exists())
                return null;

            // Reading in 2048-byte chunks keeps memory use fixed however large the file is. Only
            // the first len bytes of each read are hashed, because the last chunk is usually
            // partial.
            buf = new byte[2048];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);

            int len;
            while ((len = inputStream.read(buf)) != -1) {
                messageDigest.update(buf, 0, len);
            }

            buf = messageDigest.digest();
            return HexCodec.bytesToHex(buf);
        } catch (Throwable t) {
            ErrorLogger.log(t, "MD5", "gfm");
        } finally {
            // Closing the stream here releases it on both the success return and the error path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ErrorLogger.log(e, "MD5", "gfm");
                }
            }
        }
        return null;
    }

    public static String getBytesMd5(byte[] data) {
        return HexCodec.bytesToHex(digest(data, "MD5"));
    }

    public static byte[] digest(byte[] data, String algorithm) {
        // Stays null if the algorithm name is unknown or hashing fails, and that null is what the
        // caller receives.
        byte[] result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            result = messageDigest.digest();
        } catch (Throwable t) {
            ErrorLogger.log(t, "MD5", "gmb");
        }
        return result;
    }

    public static String getStringMd5(String text) {
        if (text == null) {
            return null;
        }
        return HexCodec.bytesToHex(getStringMd5Raw(text));
    }

    public static String getStringMd5Bytes(String text) {
        return HexCodec.bytesToHexRaw(getStringMd5Quiet(text));
    }

    public static byte[] getStringMd5Raw(String text) {
        try {
            return md5Bytes(text);
        } catch (Throwable t) {
            ErrorLogger.log(t, "MD5", "gmb");
            // An empty array marks failure, while a null text yields null from md5Bytes.
            return new byte[0];
        }
    }

    public static byte[] getStringMd5Quiet(String string) {
        try {
            return md5Bytes(string);
        } catch (Throwable t) {
            t.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] md5Bytes(String text) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        if (text == null) {
            return null;
        }
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(HexCodec.stringToBytes(text));
        return messageDigest.digest();
    }

}
