// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.MapConfig; only what the project's copies use.
package com.autonavi.amap.mapcore;

/**
 * Stand-in for the AMap SDK internal map configuration handed to overlays when they draw; the
 * copies use it only as a type.
 */
public class MapConfig {
}
