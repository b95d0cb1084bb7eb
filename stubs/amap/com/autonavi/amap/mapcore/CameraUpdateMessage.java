// Stand-in for the AMap SDK internal type com.autonavi.amap.mapcore.CameraUpdateMessage; only what the project's copies use.
package com.autonavi.amap.mapcore;

import android.graphics.Point;

import com.autonavi.ae.gmap.GLMapState;

/**
 * Stand-in for the AMap SDK internal camera update: the target point, zoom, bearing and tilt it
 * sets (NaN / null = not set), merged into another update or run on the map state.
 */
public abstract class CameraUpdateMessage {
    public Point geoPoint;
    public float zoom = Float.NaN;
    public float bearing = Float.NaN;
    public float tilt = Float.NaN;

    public abstract void mergeCameraUpdateDelegate(CameraUpdateMessage delegate);

    public abstract void runCameraUpdate(GLMapState mapState);

    /** Applies the values this update sets to the map state. */
    protected void normalChange(GLMapState mapState) {
        if (geoPoint != null) {
            mapState.setMapGeoCenter(geoPoint.x, geoPoint.y);
        }
        if (!Float.isNaN(zoom)) {
            mapState.setMapZoomer(zoom);
        }
        if (!Float.isNaN(bearing)) {
            mapState.setMapAngle(bearing);
        }
        if (!Float.isNaN(tilt)) {
            mapState.setCameraDegree(tilt);
        }
    }
}
