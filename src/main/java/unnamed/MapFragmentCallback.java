package unnamed;

import android.widget.ImageView;

import org.json.JSONObject;

/**
 * What a map panel on the flight screen does when {@link CalibrationManager} forwards a call to it.
 */
public interface MapFragmentCallback {
    void moveToSavedPosition();

    void moveToMaxZoom();

    void addInterestMarker();

    void moveToCurrentLocation();

    void clearRoute();

    void setMapClickEnabled(boolean canAdd);

    void updateTaskState();

    void putInterestPoint(JSONObject pointJson);

    void disableInterestMarkerDrag();

    void registerSelf();

    void addMarker(GeoPoint latLng, boolean addToPlan, boolean needDirPanel);

    void clearMarkersIfSingle();

    void removeInterestMarker();

    void showMapTypeMenu(ImageView type);
}
