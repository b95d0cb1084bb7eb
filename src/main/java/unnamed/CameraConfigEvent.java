package unnamed;

/**
 * Camera configuration read back (reply 221 items 180 and 181): a camera model or limit in type,
 * a size.
 */
public class CameraConfigEvent {

    /**
     * command is the item that answered, 180 or 181; type and size are what that item reported.
     */
    private final int command;
    private final int type;
    private final int size;

    public CameraConfigEvent(int command, int type, int size) {
        this.command = command;
        this.type = type;
        this.size = size;
    }

    public int getCommand() {
        return command;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
