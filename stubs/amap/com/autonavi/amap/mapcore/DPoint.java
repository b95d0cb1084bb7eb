// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.DPoint; only what the project's copies use.
package com.autonavi.amap.mapcore;

import java.util.ArrayDeque;

/**
 * Stand-in for the AMap SDK internal double-precision point ({@code x} = longitude, {@code y} =
 * latitude in the copies), handed out from a small pool by {@link #obtain} and returned with
 * {@link #recycle()}.
 */
public class DPoint {
    private static final int POOL_SIZE = 32;
    private static final ArrayDeque<DPoint> POOL = new ArrayDeque<>();

    public double x;
    public double y;

    public static DPoint obtain() {
        synchronized (POOL) {
            DPoint point = POOL.poll();
            return point != null ? point : new DPoint();
        }
    }

    public static DPoint obtain(double x, double y) {
        DPoint point = obtain();
        point.x = x;
        point.y = y;
        return point;
    }

    public void recycle() {
        x = 0;
        y = 0;
        synchronized (POOL) {
            if (POOL.size() < POOL_SIZE) {
                POOL.push(this);
            }
        }
    }
}
