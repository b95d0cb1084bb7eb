package unnamed;

/**
 * A file handed to a page, as a local path; type 1 is the cover of a production to publish.
 */
public class FileEvent {
    public int type;
    /**
     * A plain file-system path, not a content or file URI.
     */
    public String filePath;

    public FileEvent(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
