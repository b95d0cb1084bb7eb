/*
 * Draws dotCount filled dots centred horizontally. The first selectedIndex dots use the selected
 * colour and the rest the unselected one. Count (default 1), colours and radius (default 10) come
 * from styled attributes. setSelected clamps the index to 0..dotCount and invalidates, so onDraw
 * repaints with the new split.
 */
package com.melvizo.common.view;

import com.melvizo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;


public class DotSelector extends View {
    public int dotCount;
    public int selectedIndex = 0;
    public int selectedColor;
    public int unselectedColor;
    public float dotRadius;
    public Paint dotPaint = new Paint();

    public DotSelector(Context context) {
        this(context, null);
    }

    public DotSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotSelector);
        dotCount = typedArray.getInt(R.styleable.DotSelector_dotCount, 1);
        selectedColor = typedArray.getColor(R.styleable.DotSelector_dotSelectedColor, 0xFF00FF00);
        unselectedColor = typedArray.getColor(R.styleable.DotSelector_dotUnselectedColor, 0xFF888888);
        dotRadius = typedArray.getDimension(R.styleable.DotSelector_dotRadius, 10);
        typedArray.recycle();
    }

    public final float computeStartX(Canvas canvas) {
        // Each dot takes a pitch of 8 radii, so the row spans 8rn − 6r between its outer edges.
        // With r=10 and n=3 that is 180, and in a 400px canvas the first centre falls at 110 + 10
        // = 120.
        float distance = 8 * dotRadius * dotCount - 6 * dotRadius;
        float width = canvas.getWidth();
        return (width - distance) / 2 + dotRadius;
    }

    public final float computeCenterY(Canvas canvas) {
        // Integer division, so an odd height of 41 gives 20.
        return canvas.getHeight() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = computeStartX(canvas);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(false);
        for (int i = 0; i < dotCount; i++) {
            // The index counts coloured dots: 2 colours dots 0 and 1, 0 colours none, and dotCount
            // colours all.
            if (i < selectedIndex) {
                dotPaint.setColor(selectedColor);
            } else {
                dotPaint.setColor(unselectedColor);
            }

            canvas.drawCircle(startX, computeCenterY(canvas), dotRadius, dotPaint);

            startX += dotRadius * 8;
        }
    }

    /**
     * @function 设置的索引从0开始
     */
    public synchronized void setSelected(int position) {
        if (position < 0) {
            position = 0;
        }
        // The upper bound is dotCount rather than dotCount − 1 because the value is a count of
        // coloured dots.
        selectedIndex = position > dotCount ? dotCount : position;
        invalidate();
    }
}
