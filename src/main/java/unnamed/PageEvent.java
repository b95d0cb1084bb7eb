/*
 * Event carrying a view, a text and an enabled flag, with getters only.
 */
package unnamed;

import android.view.View;

public class PageEvent {
    public String text;
    public View view;
    public boolean enabled;

    public PageEvent(View view, String text, boolean enabled) {
        this.view = view;
        this.text = text;
        this.enabled = enabled;
    }

    public PageEvent(View view, int textRes, boolean enabled) {
        this.view = view;
        // Needs a non-null view, because the text resource is resolved through that view's context
        // when the event is built.
        this.text = view.getContext().getResources().getString(textRes);
        this.enabled = enabled;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the view
     */
    public View getView() {
        return view;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }
}
