package unnamed;

import android.widget.ImageView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared controller: hands the flight screen's map calls to the map panel that registered itself,
 * and tells the calibration pages which calibration the settings panel switched to.
 */
public class CalibrationManager {
    /**
     * Only creation is synchronized; the map field and the listener lists have no locking.
     */
    private static CalibrationManager instance;

    /**
     * Holds one map at a time; register replaces any earlier one without telling it.
     */
    private MapFragmentCallback map;
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final List<CalibrationListener> calibrationListeners = new ArrayList<>();

    public static synchronized CalibrationManager getInstance() {
        if (instance == null) {
            instance = new CalibrationManager();
        }
        return instance;
    }

    public void register(MapFragmentCallback callback) {
        map = callback;
    }

    /** Only the map that is registered can unregister, so a map being replaced does not drop its successor. */
    public void unregister(MapFragmentCallback callback) {
        if (map == callback) {
            map = null;
        }
    }

    /**
     * Every map call here does nothing while no map is registered.
     */
    public void moveToMyLocation() {
        if (map != null) {
            map.moveToCurrentLocation();
        }
    }

    public void moveToPlane() {
        if (map != null) {
            map.moveToSavedPosition();
        }
    }

    public void switchMapType(ImageView button) {
        if (map != null) {
            map.showMapTypeMenu(button);
        }
    }

    public void fillInterestPoint(JSONObject pointJson) {
        if (map != null) {
            map.putInterestPoint(pointJson);
        }
    }

    /** Locked (true) stops map taps from adding plan points; unlocked (false) lets them. */
    public void setPlanLocked(boolean locked) {
        if (map != null) {
            map.setMapClickEnabled(locked);
        }
    }

    public void clearPlanMarkers() {
        if (map != null) {
            map.clearRoute();
        }
    }

    public void clearInterestPoint() {
        if (map != null) {
            map.removeInterestMarker();
        }
    }

    public void refreshGpsState() {
        if (map != null) {
            map.updateTaskState();
        }
    }

    public void onMapMaximized() {
        if (map != null) {
            map.moveToMaxZoom();
        }
    }

    public void onMapMinimized() {
        if (map != null) {
            map.clearMarkersIfSingle();
        }
    }

    public void addPlanMarker(GeoPoint latLng, boolean addToPlan, boolean needDirPanel) {
        if (map != null) {
            map.addMarker(latLng, addToPlan, needDirPanel);
        }
    }

    public void addInterestPoint() {
        if (map != null) {
            map.addInterestMarker();
        }
    }

    public void onFunctionMode() {
        if (map != null) {
            map.disableInterestMarkerDrag();
        }
    }

    public void addListener(StateListener listener) {
        // Duplicates are ignored, so a page added twice is told only once.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Duplicates are ignored here as well.
     */
    public void addListener(CalibrationListener listener) {
        if (!calibrationListeners.contains(listener)) {
            calibrationListeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public void removeListener(CalibrationListener listener) {
        calibrationListeners.remove(listener);
    }

    /** Tells every calibration page which calibration is now shown: 0 compass, 1 level. */
    public void setCalibrationType(int type) {
        // Iterates over copies, so a listener may remove itself while being told. State listeners
        // are told before calibration listeners.
        for (StateListener listener : new ArrayList<>(stateListeners)) {
            listener.onCalibrationTypeChanged(type);
        }
        for (CalibrationListener listener : new ArrayList<>(calibrationListeners)) {
            listener.onCalibrationTypeChanged(type);
        }
    }
}
