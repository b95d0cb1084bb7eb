package unnamed;

/**
 * The kind of drone connection the app holds.
 */
public class ConnectionState {

    /**
     * Nothing in this class assigns type, so it starts at 0.
     */
    private int type;

    public int getType() {
        return type;
    }
}
