package unnamed;

import android.view.View;

/**
 * Soft keyboard helper for pages.
 */
public class KeyboardUtils {
    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideKeyboard(View view) {
        // The view must be attached to a window; a detached view has no window token.
        FlightScreenUtils.hideKeyboard(view.getContext(), view.getWindowToken());
    }
}
