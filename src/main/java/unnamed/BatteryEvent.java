package unnamed;

/**
 * Battery level and sensor health bits (message 1).
 */
public class BatteryEvent {

    private final int percent;
    private final int status;

    public BatteryEvent(int percent, int voltage, int status) {
        this.percent = percent;
        // status is the raw bit set as sent; test single bits against it.
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public int getStatus() {
        return status;
    }
}
