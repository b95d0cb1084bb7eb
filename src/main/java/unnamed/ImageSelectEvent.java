package unnamed;

/**
 * An image the user picked, as a local file path; type is the one of the {@link MenuSelectEvent}
 * that asked for it.
 */
public class ImageSelectEvent {
    public int type;
    public String path;

    /**
     * type tells the page that opened the picker that this answer is its own.
     */
    public ImageSelectEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
