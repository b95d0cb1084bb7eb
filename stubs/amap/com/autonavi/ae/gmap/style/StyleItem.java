// Stand-in for the AMap SDK internal type com.autonavi.ae.gmap.style.StyleItem; only what the project's copies use.
package com.autonavi.ae.gmap.style;

/**
 * Stand-in for the AMap SDK internal map style item; {@link #isValid()} tells whether it was
 * given any style value.
 */
public class StyleItem {
    public boolean valid;

    public boolean isValid() {
        return valid;
    }
}
