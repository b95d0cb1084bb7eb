// Stand-in for the AMap SDK internal type com.autonavi.ae.gmap.GLMapState; only what the project's copies use.
package com.autonavi.ae.gmap;

/**
 * Stand-in for the AMap SDK internal map state that camera updates change: centre, zoom, angle
 * and camera tilt.
 */
public class GLMapState {
    public int centerX;
    public int centerY;
    public float zoom;
    public float angle;
    public float cameraDegree;

    public void setMapGeoCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void setMapZoomer(float zoom) {
        this.zoom = zoom;
    }

    public void setMapAngle(float angle) {
        this.angle = angle;
    }

    public void setCameraDegree(float degree) {
        cameraDegree = degree;
    }
}
