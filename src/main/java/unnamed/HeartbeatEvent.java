package unnamed;

/**
 * Drone heartbeat (message 0): flight mode name and whether the motors are unlocked.
 */
public class HeartbeatEvent {

    private final String mode;
    private final boolean connected;

    /**
     * sysId and systemStatus are accepted but not stored; connected means the motors are unlocked.
     */
    public HeartbeatEvent(String mode, boolean connected, int sysId, int systemStatus) {
        this.mode = mode;
        this.connected = connected;
    }

    public String getMode() {
        return mode;
    }

    public boolean isConnected() {
        return connected;
    }
}
