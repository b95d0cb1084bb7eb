package com.melvizo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting on the app, and finding the views that are on screen. */
final class TestViews {

    private TestViews() {
    }

    /** Runs the main looper, 20 ms of its clock at a time, while background work goes on, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 1000 rounds: about 10 s of real time and 20 s of looper clock. The real
        // sleep lets background threads progress between looper steps.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The view with this id under view that is on screen (pages left below the top one are hidden). */
    static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // Depth first, in child order; the loop guard keeps the cast from running on a view that
        // is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view with this text (or, empty, this hint) under view that is on screen as a finger finds it: shown,
     * and not shrunk to nothing. */
    static View find(View view, String text) {
        if (seen(view) && view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean seen(View view) {
        // A view with zero width or height counts as not seen, even if it is shown.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
