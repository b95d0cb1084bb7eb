// Stand-in for an AMap SDK internal type, named AnalyticsEvent by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the AMap SDK internal statistics event: the product, its version, the event code
 * and a JSON content.
 */
public class AnalyticsEvent {
    public final Context context;
    public final String product;
    public final String version;
    public final String code;
    public String content;

    public AnalyticsEvent(Context context, String product, String version, String code) {
        this.context = context;
        this.product = product;
        this.version = version;
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
