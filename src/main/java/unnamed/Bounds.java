/*
 * An axis-aligned integer rectangle with a cached center, tested against points and other
 * rectangles.
 */
package unnamed;

import com.autonavi.amap.mapcore.IPoint;

public class Bounds
{
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    public int centerX;
    public int centerY;

    public Bounds(int minX, int maxX, int minY, int maxY)
    {
        setBounds(minX, maxX, minY, maxY);
    }

    /**
     * Arguments run minX, maxX, minY, maxY. The center uses integer division, so 0 and 5 give 2.
     */
    public void setBounds(int minX, int maxX, int minY, int maxY)
    {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        centerX = (minX + maxX) / 2;
        centerY = (minY + maxY) / 2;
    }

    public boolean overlaps(int minX, int maxX, int minY, int maxY)
    {
        // Comparisons are strict, so rectangles that only share an edge do not overlap: 0..10
        // against 10..20 gives false.
        return minX < this.maxX && this.minX < maxX && minY < this.maxY && this.minY < maxY;
    }

    public boolean contains(int worldXTile, int worldYTile)
    {
        // Inclusive on every side, unlike overlaps: with an x range of 0..10, x = 10 is contained.
        return (minX <= worldXTile && worldXTile <= maxX && minY <= worldYTile && worldYTile <= maxY);

    }

    public boolean containsPoint(IPoint point)
    {
        if (point == null) { return false; }
        return contains(point.x, point.y);
    }

    public boolean intersects(Bounds other)
    {
        if (other == null) { return false;}
        return overlaps(other.minX, other.maxX, other.minY, other.maxY);
    }
}
