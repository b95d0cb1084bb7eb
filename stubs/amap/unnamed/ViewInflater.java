// Stand-in for an AMap SDK internal type, named ViewInflater by the project's copies in unnamed/; only what they use.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AMap SDK internal layout inflater helper.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
