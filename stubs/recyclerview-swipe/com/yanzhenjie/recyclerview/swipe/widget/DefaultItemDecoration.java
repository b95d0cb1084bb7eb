/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (widget.DefaultItemDecoration), whose published
 * build is on the old support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of one colour below each row of a vertical list.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_HEIGHT = 4;

    private final Paint paint = new Paint();

    public DefaultItemDecoration(@ColorInt int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(child.getLeft(), top, child.getRight(), top + DIVIDER_HEIGHT, paint);
        }
    }
}
