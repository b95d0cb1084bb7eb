package unnamed;

/**
 * A failed read of a drone item (reply 221 with a result other than 2), or the RTSP status as
 * command 1000.
 */
public class FocusEvent {

    private final int command;
    private final int value;

    /**
     * For the RTSP status, command is 1000 and value carries that status.
     */
    public FocusEvent(int command, int value) {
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
