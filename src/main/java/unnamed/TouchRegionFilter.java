package unnamed;

import android.graphics.PointF;
import android.view.View;

public class TouchRegionFilter implements TouchFilter {
    public TouchFilter delegate;
    public boolean enabled = true;
    public PointF touchPoint;

    /**
     * A set delegate takes over completely; touchPoint and enabled are used only when it is null.
     */
    @Override
    public boolean isInside(View view) {
        if (delegate != null)
            return delegate.isInside(view);
        else
            return ViewScrollUtils.canScrollAtPoint(view, touchPoint, enabled);
    }

    /**
     * Same delegate rule as isInside, but the fallback checks upward scrolling only and ignores
     * enabled.
     */
    @Override
    public boolean isInsideStrict(View view) {
        if (delegate != null)
            return delegate.isInsideStrict(view);
        else
            return ViewScrollUtils.canScrollUpAtPoint(view, touchPoint);
    }

}
