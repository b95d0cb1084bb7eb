package unnamed;

/**
 * Fills the swipe menu of a {@link com.common.view.swipemenulistview.SwipeMenuListView} row.
 */
public interface MenuCreator {
    /**
     * Fills the given menu in place; nothing is returned.
     */
    void create(SwipeMenu menu);
}
