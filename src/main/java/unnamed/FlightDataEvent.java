package unnamed;

/**
 * Height, speeds and heading of the drone (message 74).
 */
public class FlightDataEvent {

    /**
     * All fields are final primitives set once, so one event can be handed to several readers
     * unchanged.
     */
    private final float height;
    private final float verticalSpeed;
    private final float horizontalSpeed;
    private final int heading;

    public FlightDataEvent(float height, float verticalSpeed, float horizontalSpeed, int heading) {
        this.height = height;
        this.verticalSpeed = verticalSpeed;
        this.horizontalSpeed = horizontalSpeed;
        this.heading = heading;
    }

    public float getHeight() {
        return height;
    }

    public float getVerticalSpeed() {
        return verticalSpeed;
    }

    public float getHorizontalSpeed() {
        return horizontalSpeed;
    }

    public int getHeading() {
        return heading;
    }
}
