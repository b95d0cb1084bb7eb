// Stand-in for an AMap SDK internal type, named ResourceLoader by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Stand-in for the AMap SDK internal resource loader: hands out the context's assets.
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    public static AssetManager getAssets(Context context) {
        return context.getAssets();
    }
}
