/*
 * Holds process-wide state for the app. Plain fields carry connection flags, limits, camera type
 * and media lists, and these last only as long as the process. Getters and setters backed by the
 * private preferences file keep the unit system, plane position, firmware version, no-fly points
 * and two toggles across restarts. init opens that file, so every preference-backed method depends
 * on init having run first. Other code reaches the single instance through getInstance and uses
 * the fields directly or through the accessors, while the media manager and device config are
 * built on first request.
 */
package com.melvizo;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import unnamed.AppInfo;
import unnamed.ConnectionState;
import unnamed.LocalVideo;
import unnamed.CameraType;
import unnamed.DeviceConfig;
import unnamed.LocalImage;
import unnamed.FmuVersionEvent;
import unnamed.FlightMode;
import unnamed.Initializer;
import unnamed.GeoPoint;
import unnamed.MediaLoader;
import unnamed.MediaManager;
import unnamed.ServiceLocator;
import unnamed.UnitSystem;

/**
 * Application singleton holding session flags in fields, which reset on every process start, and
 * persisted settings in the "sp_name_melvizo" preferences file.
 */
public class App extends BaseApplication {

    {
        // Instance initializer: runs while App is being constructed, before the constructor body
        // and long before init is called.
        new Initializer();
    }

    public boolean rcConnected = false;
    /**
     * Speed and altitude limits start at 30 from init; distance and height limits stay 0 until
     * their setters are called.
     */
    public int speedLimit;
    public int altitudeLimit;
    public int distanceLimit;
    public int heightLimit;
    public int resolution;
    public boolean cameraConnected = false;

    public boolean fmuConnected = false;
    public boolean autoConnect = true;
    public List<LocalVideo> videoList;
    public FlightMode flightMode;

    public SharedPreferences prefs;
    public DeviceConfig deviceConfig;
    public List<LocalImage> imageList;
    /**
     * Default camera type until setCameraType changes it; it is not persisted, so it returns to
     * this value on every start.
     */
    public CameraType cameraType = CameraType.CAMERA_2_POINT_7K;
    public ConnectionState connection;
    public boolean gridVisible = true;
    public boolean tutorialShown = true;
    public boolean rtkEnabled = true;

    public static App getInstance() {
        // Casts the base class singleton, so it only works when the registered application class
        // is this one.
        return (App) BaseApplication.getInstance();
    }

    public MediaManager mediaManager;

    /**
     * Created and started (first load, folder watching) on the first call, on the main thread.
     */
    public MediaManager getMediaManager() {
        if (mediaManager == null) {
            mediaManager = new MediaManager(this);
            mediaManager.start();
        }
        return mediaManager;
    }

    public MediaLoader getMediaLoader() {
        // Goes through getMediaManager, so the first call here also creates and starts the
        // manager.
        return getMediaManager().getMediaLoader();
    }

    @Override
    public void init() {
        AppInfo info = AppInfo.from(getApplicationContext());
        ServiceLocator.getInstance().init(info);
        // Preferences must be opened before any of the preference-backed getters or setters below
        // are used, since they dereference prefs without a null check.
        prefs = getSharedPreferences("sp_name_melvizo", Context.MODE_PRIVATE);
        // Runtime defaults only: these limits are never read from or written to preferences, so
        // they reset to 30 on every start.
        setSpeedLimit(30);
        setAltitudeLimit(30);
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;

    }

    public void setAltitudeLimit(int altitudeLimit) {
        this.altitudeLimit = altitudeLimit;

    }

    public void setDistanceLimit(int distanceLimit) {
        this.distanceLimit = distanceLimit;

    }

    public void setHeightLimit(int heightLimit) {
        this.heightLimit = heightLimit;
    }

    public int getSpeedLimit() {
        return this.speedLimit;
    }

    public FmuVersionEvent getFmuVersion() {
        // Defaults apply when nothing has been saved yet, giving version "0.0.0", software 0.0 and
        // hardware 0.
        String dVersion = prefs.getString("sp_key_fmu_version", "0.0.0");
        float sVersion = prefs.getFloat("sp_key_fmu_software_version", 0.0F);
        int hVersion = prefs.getInt("sp_key_fmu_hardware_version", 0);
        return new FmuVersionEvent(dVersion, sVersion, hVersion);
    }

    public int getAltitudeLimit() {
        return this.altitudeLimit;
    }

    public List<LocalImage> getImageList() {
        return this.imageList;
    }

    public FlightMode getFlightMode() {
        return this.flightMode;
    }

    public ConnectionState getConnection() {
        return this.connection;
    }

    public int getDistanceLimit() {
        return this.distanceLimit;
    }

    public GeoPoint getPlanePosition() {
        // Coordinates are stored as strings: 22.5 saved by savePlanePosition becomes "22.5" and
        // parses back to 22.5. With nothing saved the result is (0.0, 0.0). A stored string that
        // is not a number would throw NumberFormatException.
        double d1 = Double.valueOf(prefs.getString("sp_key_plane_lat", "0.0"));
        double d2 = Double.valueOf(prefs.getString("sp_key_plane_lng", "0.0"));
        return new GeoPoint(d1, d2);
    }

    public UnitSystem getUnits() {
        // Stored by constant name; a name that matches no current constant falls back to METRIC,
        // and so does a missing key.
        String units = prefs.getString("sp_key_units", UnitSystem.METRIC.name());
        for (UnitSystem unitSystem : UnitSystem.values()) {
            if (unitSystem.name().equals(units)) {
                return unitSystem;
            }
        }
        return UnitSystem.METRIC;
    }

    public List<LocalVideo> getVideoList() {
        return this.videoList;
    }

    public int getHeightLimit() {
        return this.heightLimit;
    }

    public DeviceConfig getDeviceConfig() {
        // Created on first request and kept for the process; it is not persisted.
        if (deviceConfig == null) this.deviceConfig = new DeviceConfig();
        return deviceConfig;
    }

    public boolean isCalibrateCoordinates() {
        // Defaults to true when never set, whereas dual channel defaults to false.
        return prefs.getBoolean("sp_key_calibrate_coordinates", true);
    }

    public boolean isCameraConnected() {
        return cameraConnected;
    }

    public boolean isDualChannel() {
        return prefs.getBoolean("sp_key_dual_channel", false);
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isFmuConnected() {
        return fmuConnected;
    }

    public boolean isGridVisible() {
        return this.gridVisible;
    }

    public boolean isRcConnected() {
        return this.rcConnected;
    }

    public boolean isTutorialShown() {
        return this.tutorialShown;
    }

    public boolean isRtkEnabled() {
        return this.rtkEnabled;
    }

    public void setVideoList(List<LocalVideo> videoList) {
        this.videoList = videoList;
    }

    public void setCameraConnected(boolean active) {
        this.cameraConnected = active;
    }

    public void setFmuConnected(boolean b) {
        this.fmuConnected = b;
    }

    public void setCalibrateCoordinates(boolean enabled) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sp_key_calibrate_coordinates", enabled);
        editor.apply();
    }

    public void setAutoConnect(boolean enabled) {
        this.autoConnect = enabled;
    }

    public void setRcConnected(boolean b) {
        this.rcConnected = b;
    }

    public void setTutorialShown(boolean b) {
        this.tutorialShown = b;
    }

    public void setRtkEnabled(boolean rtkEnabled) {
        this.rtkEnabled = rtkEnabled;
    }

    public void setDualChannel(boolean dualChannel) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sp_key_dual_channel", dualChannel);
        editor.apply();
    }

    public CameraType getCameraType() {
        return this.cameraType;
    }

    public int getResolution() {
        return this.resolution;
    }

    public void setGridVisible(boolean b) {
        this.gridVisible = b;
    }

    /**
     * Synchronized on this App, so concurrent calls run one after another.
     */
    public synchronized void savePlanePosition(double lat, double lng) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sp_key_plane_lat", lat + "");
        editor.putString("sp_key_plane_lng", lng + "");
        editor.apply();
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;

    }

    public void setFlightMode(FlightMode flightMode) {
        this.flightMode = flightMode;
    }

    public void setImageList(List<LocalImage> imageList) {
        this.imageList = imageList;
    }

    public void saveFmuVersion(FmuVersionEvent fmuVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sp_key_fmu_version", fmuVersion.getVersion());
        editor.putFloat("sp_key_fmu_software_version", fmuVersion.getSoftwareVersion());
        editor.putInt("sp_key_fmu_hardware_version", fmuVersion.getHardwareVersion());
        editor.apply();
    }

    public Map<String, List<String[]>> getNoFlyPoints(String sn) {
        // Gson returns null for a null string, so with nothing saved pointsMap is null and the
        // method returns null.
        String noFlyPoints = prefs.getString("sp_key_no_fly_points", null);
        Gson gson = new Gson();
        Map<String, List<String[]>> pointsMap = gson.fromJson(noFlyPoints, new TypeToken<Map<String, List<String[]>>>() {
        }.getType());

        // Returns the whole map, with entries for every serial, but only when it contains an entry
        // for sn; otherwise it returns null.
        if (pointsMap != null && pointsMap.containsKey(sn)) return pointsMap;
        else return null;
    }

    public void saveNoFlyPoints(Map<String, List<String[]>> pointsMap) {
        SharedPreferences.Editor editor = prefs.edit();
        // Replaces the whole stored map, so callers must pass every serial's points, not just the
        // ones being changed.
        editor.putString("sp_key_no_fly_points", new Gson().toJson(pointsMap));
        editor.apply();
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void saveUnits(UnitSystem mUnitSystem) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sp_key_units", mUnitSystem.name());
        editor.apply();
    }
}
