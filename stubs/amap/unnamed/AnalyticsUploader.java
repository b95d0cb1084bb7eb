// Stand-in for an AMap SDK internal type, named AnalyticsUploader by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK internal statistics uploader. Nothing leaves the device: events are
 * kept in {@link #PENDING}, in the order given.
 */
public final class AnalyticsUploader {
    public static final List<AnalyticsEvent> PENDING = new ArrayList<>();

    private AnalyticsUploader() {
    }

    public static synchronized void upload(AnalyticsEvent event, Context context) {
        PENDING.add(event);
    }
}
