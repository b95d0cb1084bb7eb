package unnamed;

/**
 * Landed state of the drone (message 245): 1 on the ground, 2 in the air.
 */
public class LandedStateEvent {

    private final int mode;

    /**
     * mode is stored as received: 1 on the ground, 2 in the air.
     */
    public LandedStateEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
