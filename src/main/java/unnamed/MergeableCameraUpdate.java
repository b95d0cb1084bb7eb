/*
 * Camera update that merges only the fields it has set onto another update. A non-null geoPoint
 * overwrites the target's geoPoint, and a zoom, bearing or tilt that is not NaN overwrites the
 * target's value; running the update delegates to normalChange.
 */
package unnamed;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.CameraUpdateMessage;

public class MergeableCameraUpdate extends CameraUpdateMessage {
	@Override
	public void mergeCameraUpdateDelegate(CameraUpdateMessage delegateParam) {
		delegateParam.geoPoint = (geoPoint != null) ? geoPoint : delegateParam.geoPoint;
		// Example: if this zoom is NaN and the target's is 15, the target keeps 15; if this zoom
		// is 12, the target becomes 12.
		delegateParam.zoom = Float.isNaN(zoom) ? delegateParam.zoom : zoom;
		delegateParam.bearing = Float.isNaN(bearing) ? delegateParam.bearing : bearing;
		delegateParam.tilt = Float.isNaN(tilt) ? delegateParam.tilt : tilt;
	}

	@Override
	public void runCameraUpdate(GLMapState mapStateDelegate) {
		normalChange(mapStateDelegate);
	}
}
