/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeMenuItemClickListener), whose published build
 * is on the old support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * A tap on a swipe menu button.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
