package unnamed;

/**
 * Told by {@link CalibrationManager} which calibration page is now in use (0 compass, 1 level).
 */
public interface CalibrationListener {
    /**
     * type is 0 for compass and 1 for level, unlike the 1 and 2 that requestCalibration sends.
     */
    void onCalibrationTypeChanged(int type);
}
