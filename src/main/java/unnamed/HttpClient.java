package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP GET for the map panel's no-fly list and the app's update check.
 */
public class HttpClient {
    public final OkHttpClient client;

    public HttpClient() {
        // Connecting and reading each give up after 10 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /** Fetches the url and returns the body text; a non-2xx answer is an IOException. */
    public String get(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        // execute() blocks until the answer arrives, so call this off the main thread;
        // try-with-resources closes the response on every path, including the throw.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return body.string();
        }
    }
}
