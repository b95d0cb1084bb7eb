/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeMenu), whose published build is on the old
 * support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's swipe menu, in the order they were added.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
