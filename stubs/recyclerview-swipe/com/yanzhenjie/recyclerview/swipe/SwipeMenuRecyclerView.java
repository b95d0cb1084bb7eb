/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeMenuRecyclerView), whose published build is
 * on the old support library and does not fit androidx. Only what this app calls: a RecyclerView
 * whose rows can be dragged left to reveal the menu a SwipeMenuCreator fills, with listeners for a
 * tap on a row and on a menu button.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row is dragged left by up to its menu's width; on release it opens when dragged past half of
 * the menu and closes otherwise. One menu is open at a time: a touch anywhere but on the open
 * menu closes it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    SwipeMenuCreator swipeMenuCreator;
    SwipeItemClickListener swipeItemClickListener;
    SwipeMenuItemClickListener swipeMenuItemClickListener;

    private final int touchSlop;
    private SwipeMenuLayout touchedLayout;
    private SwipeMenuLayout openLayout;
    private boolean dragging;
    private float downX;
    private float downY;
    private int downScrollX;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        this.swipeItemClickListener = listener;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeAdapterWrapper(this, adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = x;
                downY = y;
                View child = findChildViewUnder(x, y);
                touchedLayout = child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).hasMenu()
                        ? (SwipeMenuLayout) child : null;
                if (openLayout != null && !(touchedLayout == openLayout && x >= openLayout.getRight() - openLayout.getScrollX())) {
                    // A touch outside the open menu only closes it.
                    openLayout.closeMenu();
                    openLayout = null;
                    touchedLayout = null;
                    return true;
                }
                if (touchedLayout != null) {
                    downScrollX = touchedLayout.getScrollX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedLayout != null && !dragging) {
                    float dx = x - downX;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchedLayout == null || !dragging) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchedLayout.scrollMenu(downScrollX - (int) (e.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedLayout.getScrollX() > touchedLayout.getMenuWidth() / 2) {
                    touchedLayout.openMenu();
                    openLayout = touchedLayout;
                } else {
                    touchedLayout.closeMenu();
                    openLayout = null;
                }
                dragging = false;
                touchedLayout = null;
                return true;
            default:
                return true;
        }
    }
}
