package com.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A red dot that blinks while recording: {@link #startFlick()} starts the blinking,
 * {@link #stopFlick()} ends it.
 */
public class FlickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlickView(Context context) {
        this(context, null);
    }

    public FlickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void startFlick() {
        // Fades from opaque to clear over 500 ms, then back, so one blink takes 1 s and repeats
        // until stopped.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    public void stopFlick() {
        // Removing the animation draws the dot fully opaque again.
        clearAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so a non-square view still shows a circle, centred.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
