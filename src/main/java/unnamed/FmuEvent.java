package unnamed;

/**
 * An event reported by the flight controller (message 209).
 */
public class FmuEvent {

    private final int event;
    private final int result;

    /**
     * source is accepted but not stored; only event and result are kept.
     */
    public FmuEvent(int source, int event, int result) {
        this.event = event;
        this.result = result;
    }

    public int getEvent() {
        return event;
    }

    public int getResult() {
        return result;
    }
}
