// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.FPoint; only what the project's copies use.
package com.autonavi.amap.mapcore;

/**
 * Stand-in for the AMap SDK internal float screen point; the callers use it only as a type.
 */
public class FPoint {
}
