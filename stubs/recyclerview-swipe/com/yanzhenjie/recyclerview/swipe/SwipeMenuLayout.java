/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (the row container that hides the swipe menu),
 * whose published build is on the old support library and does not fit androidx.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row: the adapter's item view, and to its right the menu buttons, out of sight until the row
 * is scrolled left by up to the menu's width.
 */
class SwipeMenuLayout extends ViewGroup {
    final View contentView;
    final LinearLayout menuView;

    SwipeMenuLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        this.menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentView);
        addView(menuView);
    }

    /**
     * Replaces the menu buttons; a tap on button i calls the listener with that index.
     */
    void setMenu(SwipeMenu menu, final OnMenuClick onMenuClick) {
        menuView.removeAllViews();
        closeMenu();
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick.onMenuClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
    }

    interface OnMenuClick {
        void onMenuClick(SwipeMenuLayout layout, int index);
    }

    boolean hasMenu() {
        return menuView.getChildCount() > 0;
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    /**
     * Scrolls the row by x pixels to the left, kept between closed (0) and fully open.
     */
    void scrollMenu(int x) {
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    void openMenu() {
        scrollMenu(getMenuWidth());
    }

    void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }
}
