package unnamed;

/**
 * Landed state of the drone (message 245): 1 on the ground, 2 in the air.
 */
public class CameraModeEvent {

    private final int mode;

    public CameraModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
