// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.MultiPointOverlayOptions.
package com.amap.api.maps.model;

/**
 * Options of a multi-point overlay; the project passes them on without reading them.
 */
public class MultiPointOverlayOptions {
}
