package unnamed;

/**
 * Firmware upgrade progress (message 208) reported by the drone.
 */
public class UpgradeProgressEvent {
    /**
     * Public and non-final, so any reader can overwrite it directly. There is no synchronization,
     * so threads sharing an event have no visibility guarantee.
     */
    public int value;

    /**
     * Returns the field as it is at the time of the call; a later write through value is not
     * reflected in an earlier result.
     */
    public int getValue() {
        return value;
    }

    /**
     * The value is stored as given; no range is checked here.
     */
    public UpgradeProgressEvent(int value) {
        this.value = value;
    }
}
