// Stand-in for an AMap SDK internal type, named RequestSender by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the AMap SDK internal request sender: POSTs the parameters form-encoded to the
 * given URL, naming the SDK in the User-Agent, and hands back the status and body.
 */
public final class RequestSender {

    private RequestSender() {
    }

    public static Result send(Context context, SdkInfo sdkInfo, String url, Map<String, String> params)
            throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", sdkInfo.product + "/" + sdkInfo.version);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            Result result = new Result();
            result.code = connection.getResponseCode();
            InputStream in = result.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
            }
            result.body = body.toByteArray();
            if (result.code >= 400) {
                result.errorMessage = "HTTP " + result.code;
            }
            return result;
        } finally {
            connection.disconnect();
        }
    }

    /** What came back: the HTTP status, the body and, for a failed request, its message. */
    public static class Result {
        public int code;
        public byte[] body;
        public String errorMessage;
    }
}
