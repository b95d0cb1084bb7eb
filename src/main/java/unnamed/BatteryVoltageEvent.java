package unnamed;

/**
 * Battery voltage in tenths of a volt and the pitch wheel position (message 212).
 */
public class BatteryVoltageEvent {

    private final double voltage;
    private final int level;

    public BatteryVoltageEvent(double voltage, int level) {
        this.voltage = voltage;
        this.level = level;
    }

    public double getVoltage() {
        // Tenths of a volt as sent, e.g. 111 stands for 11.1 V.
        return voltage;
    }

    public int getLevel() {
        return level;
    }
}
