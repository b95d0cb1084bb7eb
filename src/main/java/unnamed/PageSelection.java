package unnamed;

/**
 * Video stream status (message 10000): index is the stream speed, above 0 while video flows.
 */
public class PageSelection {

    private final int index;

    public PageSelection(int index, String info) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
