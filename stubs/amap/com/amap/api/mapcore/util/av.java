// Stand-in for the AMap SDK internal type com.amap.api.mapcore.util.av; only what the project's copies use.
package com.amap.api.mapcore.util;

import unnamed.BaseTask;

/**
 * Stand-in for the AMap SDK internal offline-map item whose state the {@link BaseTask} copies
 * move: it holds the state objects {@code g, h, i, k, m}, the current state ({@link #a}), a
 * lookup of a state by its code ({@link #b}) and the completion percentage. What the item does on
 * {@link #f()}, {@link #w()} and {@link #x()} and whom {@link #e()} notifies belong to the SDK and
 * are left to a subclass.
 */
public abstract class av {
    public BaseTask g;
    public BaseTask h;
    public BaseTask i;
    public BaseTask k;
    public BaseTask m;
    public BaseTask current;
    public int completeCode;

    /** Makes {@code state} the current state. */
    public void a(BaseTask state) {
        current = state;
    }

    /** The state among {@code g, h, i, k, m} whose code is {@code code}, or null. */
    public BaseTask b(int code) {
        for (BaseTask state : new BaseTask[]{g, h, i, k, m}) {
            if (state != null && state.code == code) {
                return state;
            }
        }
        return null;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    /** Who is told after a state change. */
    public abstract Notifier e();

    public abstract void f();

    public abstract void w();

    public abstract void x();

    /** Told when the item's state changed. */
    public interface Notifier {
        void c();
    }
}
