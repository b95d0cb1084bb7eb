package unnamed;

/**
 * The drone recorded its home point (reply 222 item 101).
 */
public class UpdateAvailableEvent {

    public UpdateAvailableEvent(double homeLat, double homeLon) {
    }
}
