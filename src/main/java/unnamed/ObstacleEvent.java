package unnamed;

/**
 * Distance to the nearest obstacle (message 102).
 */
public class ObstacleEvent {

    /**
     * Kept as received in the message; no conversion is made here.
     */
    private final double distance;

    public ObstacleEvent(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
