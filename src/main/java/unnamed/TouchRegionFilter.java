/*
 * Decides for a SmartRefreshLayout whether the content view may refresh or load more. It defers to
 * an assigned delegate when one is set, and otherwise asks SmartUtil using the caller-supplied
 * touch point.
 */
package unnamed;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import android.graphics.PointF;
import android.view.View;

public class TouchRegionFilter implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public boolean enabled = true;
    public PointF touchPoint;

    @Override
    public boolean canLoadMore(View view) {
        // In the fallback, enabled is passed to SmartUtil together with the touch point.
        if (delegate != null)
            return delegate.canLoadMore(view);
        else
            return SmartUtil.canLoadMore(view, touchPoint, enabled);
    }

    /**
     * Same delegate rule as canLoadMore, but the fallback checks upward scrolling only and ignores
     * enabled.
     */
    @Override
    public boolean canRefresh(View view) {
        if (delegate != null)
            return delegate.canRefresh(view);
        else
            return SmartUtil.canRefresh(view, touchPoint);
    }

}
