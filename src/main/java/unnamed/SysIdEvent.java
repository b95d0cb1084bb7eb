package unnamed;

/**
 * The sys_id of a message from the drone (1 flight controller, 2 camera, 3 remote controller).
 */
public class SysIdEvent {
    public int value;

    public SysIdEvent(int value) {
        this.value = value;
    }

    /**
     * The sys_id as received; values other than 1 to 3 have no meaning given here.
     */
    public int getValue() {
        return value;
    }
}
