package com.common.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.MenuCreator;
import unnamed.SwipeMenu;

/**
 * A ListView whose rows reveal a menu of buttons when swiped left (the menu comes from the
 * {@link MenuCreator}). Tapping a button closes the menu and tells the
 * {@link OnMenuItemClickListener}; swipes are reported to the {@link OnSwipeListener}.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Minimum horizontal travel in pixels, scaled for the screen, before a move counts as a swipe.
     */
    private final int touchSlop;
    private MenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;

    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    /**
     * touchedRow is the row under the current gesture's down, or null. openRow is the one row left
     * open after a swipe. A down on any other row closes it, so at most one menu stays open.
     */
    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row is wrapped in a SwipeMenuLayout so the touch code can find it. A null adapter
        // passes through as null, which clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Off any row this gives -1. getChildAt then gets an out-of-range index and
                // returns null, so touchedRow is null and no swipe starts.
                int position = pointToPosition((int) downX, (int) downY);
                View child = getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (openRow != null && openRow != touchedRow) {
                    openRow.close();
                    openRow = null;
                }
                // A swipe on a row that is already open continues from its current scroll, not
                // from 0.
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which scrolls the content left to
                // show the menu.
                float dx = downX - ev.getX();
                float dy = ev.getY() - downY;
                // A swipe starts once per gesture, and only when horizontal travel passes the slop
                // and beats the vertical travel. Vertical drags stay with the list.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    // The list gets a cancel so it stops scrolling, pressing or clicking for this
                    // gesture.
                    cancelOthers(ev);
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(touchedRow.getPosition());
                    }
                }
                if (swiping) {
                    touchedRow.swipeTo(startScroll + (int) dx);
                    // Once swiping, moves are consumed here and never reach the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu width the row opens; otherwise it snaps shut. For
                    // example, with a 200 px menu, 101 opens and 100 closes.
                    if (touchedRow.getScrollX() > touchedRow.getMenuWidth() / 2) {
                        touchedRow.open();
                        openRow = touchedRow;
                    } else {
                        touchedRow.close();
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchedRow.getPosition());
                    }
                    // The up is consumed so no row click fires at the end of a swipe.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list and its rows stop handling the gesture once it is a swipe.
     */
    private void cancelOthers(MotionEvent ev) {
        // The cancel is a copy, so the original event is unchanged. The copy is recycled once the
        // list has taken it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Wraps each row of the app's adapter in a {@link SwipeMenuLayout}.
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                // A reused row may still show its menu, so it is closed before new content goes
                // in. Its old content view is handed back to the app's adapter as convertView.
                row.close();
                row.setContentView(adapter.getView(position, row.getContentView(), parent));
            } else {
                // The menu is built only when a row is first created. Reused rows keep their menu,
                // so a creator set later reaches only new rows.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu,
                        (layout, clickedMenu, index) -> {
                            layout.close();
                            // Clearing openRow here means the next down does not close this row a
                            // second time.
                            if (openRow == layout) {
                                openRow = null;
                            }
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onMenuItemClick(layout.getPosition(), clickedMenu, index);
                            }
                        });
            }
            // Set on every bind because a reused row now stands for another position. Listeners
            // read it back through getPosition.
            row.setPosition(position);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its change notices reach the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
