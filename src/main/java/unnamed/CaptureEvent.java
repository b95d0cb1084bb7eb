package unnamed;

/**
 * Result of a drone command that is answered by its own message id (44 route plan, 147, 202, 217
 * firmware upgrade, 225 photo, 227 record).
 */
public class CaptureEvent {

    private final int command;
    /**
     * Kept as sent by the drone; its meaning depends on command.
     */
    private final int result;

    public CaptureEvent(int command, int result) {
        this.command = command;
        this.result = result;
    }

    public int getCommand() {
        return command;
    }

    public int getResult() {
        return result;
    }
}
