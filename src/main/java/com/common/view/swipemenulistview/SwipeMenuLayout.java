package com.common.view.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.SwipeMenu;
import unnamed.SwipeMenuItem;

/**
 * One row of a {@link SwipeMenuListView}: the adapter's row view, with its menu laid out to the
 * right of it and scrolled into sight by a swipe.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private View contentView;
    /**
     * Set by the owner of the row. This class only stores it.
     */
    private int position;

    public interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    public SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, OnMenuClickListener listener) {
        super(context);
        this.menu = menu;
        this.contentView = contentView;
        // The content view is child 0 and the menu comes after it. setContentView re-adds content
        // at index 0 to keep that order.
        addView(contentView);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            // A size of 0 or less keeps the TextView's default text size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setBackground(item.getBackground());
            final int index = i;
            // The listener is called with the item's index in the menu's item list. It must not be
            // null.
            button.setOnClickListener(v -> listener.onMenuClick(this, menu, index));
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Puts another row view of the adapter in place of the current one.
     */
    public void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(view, 0);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sum of the item widths, recomputed on each call. For example, two items of 180 px give 360.
     */
    public int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    /**
     * Shows this much of the menu (0 = closed).
     */
    public void swipeTo(int offset) {
        // Clamped to 0..menu width. For example, with a 360 px menu, 500 becomes 360 and -20
        // becomes 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), offset)), 0);
    }

    public boolean isOpen() {
        // Any partly shown menu counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        swipeTo(getMenuWidth());
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Content takes the full width exactly. Its height comes from its layout params, or
        // WRAP_CONTENT when it has none.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams() == null
                        ? LayoutParams.WRAP_CONTENT : contentView.getLayoutParams().height));
        int height = contentView.getMeasuredHeight();
        // The menu is made exactly as tall as the content.
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        // The menu is laid out past the right edge and stays off screen until scrolled. scrollX
        // equals the width of menu in sight.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }
}
