package com.melvizo.common.view.DotsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Waiting dots: one to three dots that repeat while work goes on. showAndPlay() shows and starts
 * them, hideAndStop() stops and hides them.
 */
public class DotsTextView extends TextView {
    private static final long PERIOD = 400;

    private int count;
    private boolean playing;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3, 1, and so on.
            count = count % 3 + 1;
            // A string of count dots.
            setText(new String(new char[count]).replace('\0', '.'));
            if (playing) {
                postDelayed(this, PERIOD);
            }
        }
    };

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the dots and starts them.
     */
    public void showAndPlay() {
        setVisibility(View.VISIBLE);
        // Without this guard a second call would start a second tick chain and double the speed.
        if (!playing) {
            playing = true;
            post(tick);
        }
    }

    /**
     * Stops the dots and hides them.
     */
    public void hideAndStop() {
        playing = false;
        // The pending tick is dropped so a hidden view stops changing. count is kept, so the next
        // start goes on from it.
        removeCallbacks(tick);
        setVisibility(View.GONE);
    }
}
