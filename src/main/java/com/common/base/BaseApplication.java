package com.common.base;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityStack;
import unnamed.ReadyEvent;

/**
 * Application base: keeps the singleton, tracks the running activities in {@link ActivityStack}
 * and runs the subclass's {@link #init()} from onCreate.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;

    private boolean ready;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init(), so init and anything it calls can already use getInstance().
        instance = this;
        // Registered in onCreate, which runs before any activity is created, so every activity is
        // tracked.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        init();
    }

    /**
     * Called once from onCreate, before any activity starts.
     */
    public abstract void init();

    /**
     * Marks the app as started from the launcher; a running launch screen hears it as a
     * {@link ReadyEvent}.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        // Only true posts the event, and the post is not sticky. A subscriber registered later
        // never receives it.
        if (ready) {
            EventBus.getDefault().post(new ReadyEvent());
        }
    }
}
