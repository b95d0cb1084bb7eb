/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (SwipeMenuItem), whose published build is on the
 * old support library and does not fit androidx. Only what this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * One button of a swipe menu: background, text, text colour and size in pixels.
 */
public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    String text;
    int textColor;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
