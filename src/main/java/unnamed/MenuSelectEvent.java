package unnamed;

/**
 * Asks the host screen to pick an image: type 1 for a production to publish, 2 for a new avatar.
 */
public class MenuSelectEvent {
    /**
     * Not checked here; values other than 1 and 2 pass through unchanged.
     */
    public int type;

    public MenuSelectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
