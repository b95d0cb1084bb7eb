package unnamed;

import com.common.retrofit.EnvelopeFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's clients of its server. Every request goes to one base URL: the system property
 * {@link #BASE_URL_PROPERTY} when set (tests and runs point it at the stand-in server on
 * 127.0.0.1), else the app's own host.
 */
public final class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "melvizo.server";
    public static final String DEFAULT_BASE_URL = "http://www.vendor.example/";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    private RetrofitClient() {
    }

    /**
     * The server's base URL, ending with '/'. Download, update and no-fly URLs are built on it.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized Retrofit getRetrofit() {
        String url = getBaseUrl();
        // Rebuilt when the property changes between calls, so a test can point the app at another
        // server without restarting it.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(EnvelopeFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    /**
     * Signs the request parameters in place: adds "time" (seconds) and "sign", the MD5 of the
     * parameters sorted by key as k=v joined by '&'. A parameter without a value is refused.
     */
    public static void sign(HashMap<String, String> params) throws Exception {
        // Every value is checked before anything changes, so a refused map is left as it was.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                throw new IllegalArgumentException("missing parameter: " + entry.getKey());
            }
        }
        // Any old sign is dropped before time is refreshed; signature leaves it out anyway.
        params.remove("sign");
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", signature(params));
    }

    /**
     * The signature of a parameter map (its "sign" entry left out), as {@link #sign} computes it.
     */
    public static String signature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts the keys by string order: {user_id=7, type=a, time=100} gives
        // "time=100&type=a&user_id=7". Values are not URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return Md5Utils.getStringMd5(text.toString());
    }
}
