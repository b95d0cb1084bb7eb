package unnamed;

/**
 * A tutorial video: its title and the address it is watched at.
 */
public class VideoSchool {
    public String name;
    public String url;

    /**
     * Leaves name and url null until the setters fill them in.
     */
    public VideoSchool() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
