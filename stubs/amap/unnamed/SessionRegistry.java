// Stand-in for an AMap SDK internal type, named SessionRegistry by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the AMap SDK internal registry of client requests that have a session: it records
 * the version registered for each name.
 */
public final class SessionRegistry {
    public static final Map<String, String> VERSIONS = new ConcurrentHashMap<>();

    private SessionRegistry() {
    }

    public static void register(Context context, ClientOption option) {
        VERSIONS.put(option.getName(), option.getVersion());
    }
}
