package unnamed;

/**
 * Posted when a video of the academy is tapped: the URL to play.
 */
public class VideoSelectEvent {

    /**
     * The address the player opens.
     */
    public final String path;

    public VideoSelectEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
