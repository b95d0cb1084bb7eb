package unnamed;

import android.content.Context;
import android.util.Log;

import com.common.retrofit.HttpResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the no-fly list off the main thread and posts it as a {@link PolygonEvent}. The reply is
 * the server's envelope whose data holds the boxes, each {@code ["lng,lat" of the north-east
 * corner, "lng,lat" of the south-west corner]}; any other code means the city has no boxes.
 */
public class NetworkUtils {
    public static final String TAG = "NetworkUtils";

    public static void request(Context context, final HttpClient httpClient, final String url) {
        // Its own thread, so the blocking get never runs on the main thread.
        new Thread(() -> {
            try {
                HttpResult<List<String[]>> reply = new Gson().fromJson(httpClient.get(url),
                        new TypeToken<HttpResult<List<String[]>>>() {
                        }.getType());
                List<String[]> rows = new ArrayList<>();
                if (reply != null && reply.getCode() == HttpResult.SUCCESS && reply.getData() != null) {
                    for (String[] box : reply.getData()) {
                        // Null boxes and boxes with fewer than two corners are dropped; entries
                        // past the second are kept as they are.
                        if (box != null && box.length >= 2) {
                            rows.add(box);
                        }
                    }
                }
                // Posted even with an empty list (another code or no data); only an I/O or parse
                // failure posts nothing.
                EventBus.getDefault().post(new PolygonEvent(new NoFlyListRequest(url), rows));
            } catch (IOException | JsonParseException e) {
                Log.w(TAG, "no-fly list not loaded from " + url, e);
            }
        }, "no-fly-list").start();
    }
}
