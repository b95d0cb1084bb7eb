package unnamed;

/**
 * One request of the no-fly list: the address it was sent to.
 */
public class Session {
    public final String url;

    public Session(String url) {
        this.url = url;
    }
}
