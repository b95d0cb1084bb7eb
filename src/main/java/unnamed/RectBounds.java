/*
 * Immutable axis-aligned rectangle whose centre is computed once. It tests points and other
 * rectangles for containment and overlap, with y growing from top to bottom.
 */
package unnamed;

import com.autonavi.amap.mapcore.DPoint;

/**
 * 矩形范围对象
 */
public class RectBounds {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public final double centerX;
    public final double centerY;

    /**
     * The arguments come in left, right, top, bottom order, not field order. They are not checked,
     * so swapped edges are kept as given.
     */
    public RectBounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        //矩形中心点的x坐标
        this.centerX = (left + right) / 2;
        //矩形中心点的y坐标
        this.centerY = (top + bottom) / 2;
    }

    /**
     * 判断指定xy点是否属于矩形范围
     */
    public boolean containsXY(double x, double y) {
        // Edges are inclusive. If top is greater than bottom, no point matches.
        return (this.left <= x) && (x <= right) && (this.top <= y) && (y <= this.bottom);
    }

    /**
     * 判断指定矩形范围是否属于当前矩形内
     */
    public boolean containsBounds(RectBounds rectBounds) {
        return (rectBounds.left >= this.left) && (rectBounds.right <= this.right)
                && (rectBounds.top >= this.top) && (rectBounds.bottom <= this.bottom);
    }

    /**
     * 判断指定点是否在矩形范围内
     */
    public boolean containsPoint(DPoint point) {
        return this.containsXY(point.x, point.y);
    }

    /**
     * 判断指定的矩形范围是否与当前矩形相交
     */
    public boolean intersectsRange(double left, double right, double top, double bottom) {
        // The comparisons are strict, so rectangles that only touch do not intersect: for x ranges
        // [0,10] and [10,20], 10 < 10 is false.
        return (left < this.right) && (this.left < right) && (top < this.bottom) && (this.top < bottom);
    }

    /**
     * 判断指定的矩形是否与当前矩形相交
     */
    public boolean intersectsBounds(RectBounds rectBounds) {
        return this.intersectsRange(rectBounds.left, rectBounds.right, rectBounds.top, rectBounds.bottom);
    }

}
