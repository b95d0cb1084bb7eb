package unnamed;

/**
 * One row of a {@link com.common.adapter.RecycleViewBaseAdapter}: the row type (a {@link ListType}
 * ordinal) and the datum it shows.
 */
public class ListItem {
    private final int type;
    private final Object data;

    /**
     * type must be a ListType ordinal, and data must suit the row layout that ordinal selects.
     */
    public ListItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
