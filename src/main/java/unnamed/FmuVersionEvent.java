package unnamed;

/**
 * Flight controller firmware version (reply 221 item 100): the full "a.b.c" text, its "a.b" part as a
 * number and its last part.
 */
public class FmuVersionEvent {

    private final String version;
    private final float softwareVersion;
    private final int hardwareVersion;

    /**
     * softwareVersion is the "a.b" part as a number and hardwareVersion the last part, so "1.2.3"
     * gives 1.2 and 3.
     */
    public FmuVersionEvent(String version, float softwareVersion, int hardwareVersion) {
        this.version = version;
        this.softwareVersion = softwareVersion;
        this.hardwareVersion = hardwareVersion;
    }

    public String getVersion() {
        return version;
    }

    public float getSoftwareVersion() {
        return softwareVersion;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }
}
