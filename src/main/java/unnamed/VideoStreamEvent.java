package unnamed;

/**
 * Video stream status (message 10000): speed is the stream speed, above 0 while video flows.
 */
public class VideoStreamEvent {

    private final int speed;

    public VideoStreamEvent(int speed, String info) {
        this.speed = speed;
    }

    /**
     * Zero or below means no video is flowing.
     */
    public int getSpeed() {
        return speed;
    }
}
