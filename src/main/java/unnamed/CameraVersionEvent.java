package unnamed;

/**
 * Camera version (reply 221 item 188); type is the reply's result.
 */
public class CameraVersionEvent {

    /**
     * type is the reply's result code, not a camera model.
     */
    private final int type;
    private final String version;

    public CameraVersionEvent(int type, String version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
