package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of a
 * {@link com.common.view.swipemenulistview.SwipeMenuListView} is swiped left.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list in the order added, so a caller's changes change the menu.
        return menuItems;
    }
}
