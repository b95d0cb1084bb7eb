/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeMenuCreator), whose published build is on
 * the old support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Fills the swipe menus of a row when the row's view is created.
 */
public interface SwipeMenuCreator {
    /**
     * @param viewType the adapter's view type of the row being created
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
