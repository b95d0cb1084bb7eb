package unnamed;

/**
 * Result of a write to a drone item (reply 223).
 */
public class ModifyResultEvent {

    /**
     * The item written and the device's result code for that write.
     */
    private final int item;
    private final int result;

    public ModifyResultEvent(int item, int result) {
        this.item = item;
        this.result = result;
    }

    public int getItem() {
        return item;
    }

    public int getResult() {
        return result;
    }
}
