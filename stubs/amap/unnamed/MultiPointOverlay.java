// Stand-in for an AMap SDK internal type, named MultiPointOverlay by the project's copies in unnamed/; only what they use.
package unnamed;

import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.interfaces.IMultiPointOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK internal multi-point overlay: it keeps its items, answers a tap with
 * the item at that world point, and leaves its manager when destroyed. Nothing is drawn here.
 */
public class MultiPointOverlay implements IMultiPointOverlay {
    public final MultiPointOverlayOptions options;
    public final MultiPointOverlayManager manager;
    public final List<MultiPointItem> items = new ArrayList<>();

    public MultiPointOverlay(MultiPointOverlayOptions options, MultiPointOverlayManager manager) {
        this.options = options;
        this.manager = manager;
    }

    @Override
    public void destroy(boolean removeFromMap) {
        items.clear();
        if (removeFromMap) {
            manager.removeOverlay(this);
        }
    }

    @Override
    public void draw(MapConfig mapConfig, float[] points, float[] regionBounds) {
    }

    @Override
    public MultiPointItem onClick(IPoint point) {
        for (MultiPointItem item : items) {
            IPoint p = item.getIPoint();
            if (p != null && p.x == point.x && p.y == point.y) {
                return item;
            }
        }
        return null;
    }
}
