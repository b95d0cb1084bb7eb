package unnamed;

/**
 * The drone recorded its home point (reply 222 item 101).
 */
public class HomePointEvent {

    /**
     * The coordinates are not stored; the event only signals the recording.
     */
    public HomePointEvent(double homeLat, double homeLon) {
    }
}
