package unnamed;

/**
 * Flight limits reported by the drone (message 201).
 */
public class LimitsEvent {

    private final int beginnerMode;
    private final int maxAltitude;
    private final int maxDistance;
    private final int frontLed;

    /**
     * fenceSwitch is accepted but not kept; the other four values are stored exactly as sent.
     */
    public LimitsEvent(int beginnerMode, int maxAltitude, int maxDistance, int frontLed, int fenceSwitch) {
        this.beginnerMode = beginnerMode;
        this.maxAltitude = maxAltitude;
        this.maxDistance = maxDistance;
        this.frontLed = frontLed;
    }

    public int getBeginnerMode() {
        return beginnerMode;
    }

    public int getMaxAltitude() {
        return maxAltitude;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getFrontLed() {
        return frontLed;
    }
}
