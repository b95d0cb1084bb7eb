package unnamed;

/**
 * Battery details (message 207): percentage and remaining flight minutes.
 */
public class RemainingTimeEvent {

    private final int percent;
    private final int minutes;

    public RemainingTimeEvent(int percent, int remainingTime, int health, int cycleCount,
            float voltage1, float voltage2, float voltage3, float voltage4, float current,
            int remainingCapacity, int minutes) {
        this.percent = percent;
        this.minutes = minutes;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * The last constructor argument, not remainingTime.
     */
    public int getMinutes() {
        return minutes;
    }
}
