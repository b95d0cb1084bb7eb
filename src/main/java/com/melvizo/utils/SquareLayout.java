/*
 * A RelativeLayout that measures itself as a square whose side is the width offered by its parent;
 * the offered height only affects the first, provisional measurement.
 */
package com.melvizo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs,
                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a square layout.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            // Width as resolved by getDefaultSize, for example 300 when the parent passes EXACTLY
            // 300.
            int childWidthSize = getMeasuredWidth();
            int childHeightSize = getMeasuredHeight();
            // Turning the width into an EXACTLY spec and passing it for both dimensions makes the
            // final height equal the width. For instance, width EXACTLY 300 with height AT_MOST
            // 800 first gives 300 by 800, then a final 300 by 300.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
