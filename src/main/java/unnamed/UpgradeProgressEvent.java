package unnamed;

/**
 * Mutable box around one int, so a value can be shared or changed through a reference.
 */
public class UpgradeProgressEvent {
    /**
     * Public and non-final, so any holder can overwrite it directly. There is no synchronization,
     * so threads sharing a holder have no visibility guarantee.
     */
    public int value;

    /**
     * Returns the field as it is at the time of the call; a later write through value is not
     * reflected in an earlier result.
     */
    public int getValue() {
        return value;
    }

    public UpgradeProgressEvent(int value) {
        this.value = value;
    }
}
