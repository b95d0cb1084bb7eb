/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeItemClickListener), whose published build is
 * on the old support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/**
 * A tap on a row (not on its menu).
 */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
