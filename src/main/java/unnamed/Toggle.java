/*
 * Holds one mutable enabled flag; onText accepts a string and does nothing.
 */
package unnamed;

public class Toggle {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onText(String s) {
    }
}
