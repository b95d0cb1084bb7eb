package unnamed;

/**
 * One request of the no-fly list: the address it was sent to.
 */
public class NoFlyListRequest {
    /**
     * Carried in each PolygonEvent so a subscriber can tell which request it answers.
     */
    public final String url;

    public NoFlyListRequest(String url) {
        this.url = url;
    }
}
