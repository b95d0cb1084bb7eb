package unnamed;

/**
 * Drone position (degrees times 1e7) and GPS quality (message 24).
 */
public class GpsStatusEvent {

    private final int latitude;
    private final int longitude;
    private final int satellites;
    private final int eph;

    /**
     * latitude and longitude are degrees times 1e7: 31.2345678 degrees arrives as 312345678, so
     * divide by 10,000,000 to get degrees.
     */
    public GpsStatusEvent(int latitude, int longitude, int satellites, int eph) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.satellites = satellites;
        this.eph = eph;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getSatellites() {
        return satellites;
    }

    public int getEph() {
        return eph;
    }
}
