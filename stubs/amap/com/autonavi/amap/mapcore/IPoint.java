// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.IPoint; only what the project's copies use.
package com.autonavi.amap.mapcore;

import android.graphics.Point;

/**
 * Stand-in for the AMap SDK internal integer map point (world pixel coordinates {@code x}, {@code y}).
 */
public class IPoint extends Point {

    public IPoint() {
    }

    public IPoint(int x, int y) {
        super(x, y);
    }
}
