// Stand-in for an AMap SDK internal type, named LogUploader by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the AMap SDK internal uploader of cached logs: POSTs the bytes to
 * {@link #endpoint} with the request key as a header and returns the reply body (JSON with a
 * {@code code}). No endpoint is built in; without one the upload fails and the entries stay.
 */
public final class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();
    /** Where uploads go; null until the host sets it. */
    public static volatile String endpoint;

    private LogUploader() {
    }

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public static byte[] request(KeyedBytes body) throws IOException {
        if (endpoint == null) {
            throw new IOException("no upload endpoint");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (body.requestKey != null) {
                connection.setRequestProperty("key", body.requestKey);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.data);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
            }
            return reply.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
