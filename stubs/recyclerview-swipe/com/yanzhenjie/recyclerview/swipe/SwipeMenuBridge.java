/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeMenuBridge), whose published build is on the
 * old support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * The tapped menu button: its side (-1 is the right menu), its index in the menu and the adapter
 * position of its row; it can close the menu.
 */
public class SwipeMenuBridge {
    final SwipeMenuLayout layout;
    final int direction;
    final int position;
    final int adapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public void closeMenu() {
        layout.closeMenu();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
