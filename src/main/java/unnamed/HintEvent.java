package unnamed;

/**
 * Distance to the nearest obstacle (message 102).
 */
public class HintEvent {

    private final double distance;

    public HintEvent(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
