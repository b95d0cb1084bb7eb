/*
 * A ListView whose height is forced to fit a set number of rows. That number is read from the
 * visibleCount styled attribute, but only in the two-argument constructor; the other constructors
 * leave it 0, so the view measures to its padding alone. onMeasure replaces the parent's height
 * spec with an EXACTLY spec from getListViewHeight. That height multiplies row 0's height by the
 * clamped row count, so every row is assumed as tall as the first.
 */
package com.melvizo.common.view;

import com.melvizo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;


public class AdaptHeightListView extends ListView {
    public int visibleCount = 0;

    public AdaptHeightListView(Context context) {
        super(context);
    }

    public AdaptHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptHeightListView);
        if (typedArray != null) {
            visibleCount = typedArray.getInt(R.styleable.AdaptHeightListView_visibleCount, 0);
            typedArray.recycle();
        }
    }

    public AdaptHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getItemHeight() {
        // Builds row 0 with no convertView and measures it with unspecified specs (0 is
        // MeasureSpec.UNSPECIFIED), then adds one divider; a 48px row with a 1px divider gives 49.
        View view = getAdapter().getView(0, null, this);
        view.measure(0, 0);
        return view.getMeasuredHeight() + this.getDividerHeight();
    }

    public int getItemMaxWidth() {
        int count = getAdapter().getCount();
        View view = null;
        int maxWidth = 0;
        // One view is reused as convertView for every position, and the widest unspecified
        // measurement is kept; an empty adapter returns 0.
        for (int i = 0; i < count; i++) {
            view = getAdapter().getView(i, view, this);
            view.measure(0, 0);
            if (view.getMeasuredWidth() > maxWidth) {
                maxWidth = view.getMeasuredWidth();
            }
        }
        return maxWidth;
    }

    /**
     * @function 获得动态计算的高
     */
    public int getListViewHeight() {
        // The count is clamped to the adapter size, and no adapter counts as no rows. The field
        // keeps its value, so a later, larger adapter gets its rows.
        int count = getAdapter() == null ? 0 : Math.min(visibleCount, getAdapter().getCount());
        // Row 0 is measured only when a row is shown.
        return (count == 0 ? 0 : getItemHeight() * count) + this.getPaddingTop() + this.getPaddingBottom();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width passes through unchanged. For example, visibleCount 3, a 49px row and 8px top and
        // bottom padding give an exact height of 163.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getListViewHeight(), MeasureSpec.EXACTLY));
    }
}
