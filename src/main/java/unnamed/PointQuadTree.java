/*
 * Spatial index over map point items in integer coordinates. add stores an item in the current
 * node until that node is full, then routes later items into one of four child quadrants created
 * on demand. search visits every node whose bounds intersect the query. When an area is given, it
 * scales how many of each node's items are examined by the node's size relative to that area, so
 * large queries sample points instead of collecting all of them.
 */
package unnamed;

import android.graphics.Point;

import com.amap.api.maps.model.MultiPointItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PointQuadTree {
    public final Bounds bounds;
    public final int depth;
    /**
     * The constructor overwrites this initializer with maxItemsForDepth.
     */
    public int capacity = 30;
    public List<PointQuadTree> children = null;
    public List<MultiPointItem> items;

    public PointQuadTree(Bounds bounds) {
        this(bounds, 0);
    }

    public PointQuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
        this.capacity = maxItemsForDepth(this.depth);
    }

    public PointQuadTree(int minX, int maxX, int minY, int maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    public final void add(int x, int y, MultiPointItem item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The size check comes before the add, so a root holds 51 items before it splits. Items
        // already stored here stay in this node, and only later ones go to children. From depth 40
        // on, nodes never split.
        if ((this.items.size() <= this.capacity) || (this.depth >= 40)) {
            this.items.add(item);
            return;
        }
        if (this.children == null) {
            createChildren();
        }
        if (this.children != null) {
            // Child 0 takes points with smaller x and y, 1 has x at least centerX, 2 has y at
            // least centerY, and 3 has both. Points on a center line go to the higher side.
            if (y < this.bounds.centerY) {
                if (x < this.bounds.centerX) {
                    this.children.get(0).add(x, y, item);
                    return;
                }
                this.children.get(1).add(x, y, item);
                return;
            }
            if (x < this.bounds.centerX) {
                this.children.get(2).add(x, y, item);
                return;
            }
            this.children.get(3).add(x, y, item);
        }
    }

    public final void createChildren() {
        this.children = new ArrayList<>(4);
        this.children.add(new PointQuadTree(this.bounds.minX, this.bounds.centerX, this.bounds.minY, this.bounds.centerY, this.depth + 1));
        this.children.add(new PointQuadTree(this.bounds.centerX, this.bounds.maxX, this.bounds.minY, this.bounds.centerY, this.depth + 1));
        this.children.add(new PointQuadTree(this.bounds.minX, this.bounds.centerX, this.bounds.centerY, this.bounds.maxY, this.depth + 1));
        this.children.add(new PointQuadTree(this.bounds.centerX, this.bounds.maxX, this.bounds.centerY, this.bounds.maxY, this.depth + 1));
    }

    /**
     * Capacity shrinks with depth: 50 at the root, 30 at depth 1, 20 at depths 2 and 3, 10 at
     * depths 4 and 5, and 5 below that.
     */
    public final int maxItemsForDepth(int depth) {
        switch (depth) {
            case 0:
                return 50;
            case 1:
                return 30;
            case 2:
            case 3:
                return 20;
            case 4:
            case 5:
                return 10;
        }
        return 5;
    }

    public final void search(Bounds searchBounds, Collection<MultiPointItem> results, float fraction, double area) {
        if (!this.bounds.intersects(searchBounds)) {
            return;
        }
        if ((this.items != null) && (this.items.size() > 0)) {
            // Only the first size times fraction items are tested, truncated. For example, 50
            // items at fraction 0.5 tests 25.
            int count = (int) (this.items.size() * fraction);
            for (int i = 0; i < count; i++) {
                MultiPointItem item = this.items.get(i);
                if (searchBounds.containsPoint(item.getIPoint())) {
                    results.add(item);
                }
            }
        }
        if (area > 0.0D) {
            // The share of items checked in the children depends on this node's size against the area.
            double ratio = ((double) this.bounds.maxY - this.bounds.minY) * ((double) this.bounds.maxX - this.bounds.minX) / area;
            // Nodes smaller than 0.7 of the area do not descend further. The fraction set here
            // applies to the children: a ratio of 1.0 gives about 0.994, 0.7 gives about 0.017,
            // and ratios above 1 check every item. With an area of 0 or less, the incoming
            // fraction passes down unchanged.
            if (ratio < 0.7D) {
                return;
            }
            if (ratio > 1.0D) {
                fraction = 1.0F;
            } else {
                fraction = (float) (4.8188D * ratio * ratio - ratio * 4.9339D + 1.1093D);
            }
        }
        if (this.children == null) {
            return;
        }
        for (PointQuadTree child : this.children) {
            child.search(searchBounds, results, fraction, area);
        }
    }

    /**
     * Items outside this node's bounds are ignored without notice.
     */
    public void add(MultiPointItem item) {
        Point point = item.getIPoint();
        if (this.bounds.contains(point.x, point.y)) {
            add(point.x, point.y, item);
        }
    }

    /**
     * Keeps the items list object and empties it; children are dropped.
     */
    public void clear() {
        this.children = null;
        if (this.items != null) {
            this.items.clear();
        }
    }

    public void search(Bounds searchBounds, Collection<MultiPointItem> results, double area) {
        // Starts with every item of this node examined.
        search(searchBounds, results, 1.0F, area);
    }
}
