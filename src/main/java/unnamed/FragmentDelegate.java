package unnamed;

import android.view.View;

/**
 * A settings page whose text fields are committed when the on-screen keyboard's "done" key is
 * pressed or when a field loses focus.
 */
public interface FragmentDelegate extends View.OnFocusChangeListener {

    /**
     * Every page receives every committed field, so implementations must ignore views they do not
     * own.
     */
    void commitInput(View view);
}
