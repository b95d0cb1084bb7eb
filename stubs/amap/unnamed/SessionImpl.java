// Stand-in for an AMap SDK internal type, named SessionImpl by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the AMap SDK internal session made for one client request: it keeps the context
 * and the request.
 */
public class SessionImpl implements ClientSession {
    public final Context context;
    public final ClientOption option;

    public SessionImpl(Context context, ClientOption option) {
        this.context = context;
        this.option = option;
    }
}
