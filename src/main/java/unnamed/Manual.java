package unnamed;

/**
 * A user manual offered for download: its file name and the address it is downloaded from.
 */
public class Manual {
    public String name;
    public String url;

    /**
     * name is the file name the download is saved under; url is where it comes from.
     */
    public Manual(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
