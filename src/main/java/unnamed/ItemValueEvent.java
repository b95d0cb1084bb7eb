package unnamed;

/**
 * A value read from the drone (reply 221 with result 2): zoom level (183), return altitude (14),
 * switches (186, 210).
 */
public class ItemValueEvent {

    private final int command;
    private final int value;

    /**
     * command is the item number, e.g. 183 for zoom; value is its raw reading.
     */
    public ItemValueEvent(int command, int value) {
        this.command = command;
        this.value = value;
    }

    public int getCommand() {
        return command;
    }

    public int getValue() {
        return value;
    }
}
