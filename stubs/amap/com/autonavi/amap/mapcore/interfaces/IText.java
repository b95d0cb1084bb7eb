// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.interfaces.IText; only what the project's copies use.
package com.autonavi.amap.mapcore.interfaces;

/**
 * Stand-in for the AMap SDK internal overlay interface IText; the project's copies only extend it and
 * call none of its members.
 */
public interface IText {
}
