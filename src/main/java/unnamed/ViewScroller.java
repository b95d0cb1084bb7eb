/*
 * Base for a column whose view scrolls sideways: it keeps the column index, the view and a
 * ScrollState, and subclasses supply fling, scroll-back, touch-move and state creation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

public abstract class ViewScroller {

    public int columnIndex;
    public View view;
    public ScrollState state;

    public ViewScroller(int columnIndex, View view) {
        this.columnIndex = columnIndex;
        this.view = view;
        this.state = new ScrollState();
    }

    public boolean hasChildren() {
        // True only for a ViewGroup holding at least one child.
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public View getView() {
        return view;
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public abstract void fling(OverScroller scroller, int minLeft, int maxLeft);

    /**
     * 是否可以往某个方向滚动
     *
     * @param direction 方向
     */
    public boolean canScrollTo(int direction) {
        // The column's resting left edge: width 300 at column 2 gives -600.
        int originLeft = -getView().getWidth() * getColumnIndex();
        // True only for direction 0 when that edge is not 0, so column 0 or a zero-width view
        // returns false.
        return direction == 0 && originLeft != 0;
    }

    public abstract void scrollBack(OverScroller scroller, int minDirection, int maxDirection);

    public abstract boolean onTouchMove(int direction, float sum);

    public abstract ScrollState createState(int dx, int dy);

    public static final class ScrollState {

        public int distance;
        public boolean finished;

        public int duration;
    }
}
