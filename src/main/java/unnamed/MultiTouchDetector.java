/*
 * Base for touch gesture detectors. onTouchEvent strips the pointer index from each action and
 * sends it to onGestureStart while tracking is false, and to onGestureUpdate once it is true.
 * Setting tracking and prevEvent is left to subclasses, since only reset changes them here.
 * recordMove keeps a copy of the latest event with its time and pressure against prevEvent, and
 * reset recycles both copies.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;

/**
 * 多点触控事件检测抽象类
 */
public abstract class MultiTouchDetector {
    /**标识一个手势动作正在进行过程中*/
    public boolean tracking;
    /**当前事件的压力值*/
    public float pressure;
    /**按下的点*/
    public MotionEvent prevEvent;
    /**移动的点*/
    public MotionEvent currEvent;
    /**手势动作时间*/
    public long timeDelta;
    /**上下文*/
    public final Context context;
    /**前一次事件的压力值*/
    public float prevPressure;

    public MultiTouchDetector(Context context) {
        this.context = context;
    }

    /**
     * 手势操作开始
     * @param action    操作
     * @param event     多点触控事件
     */
    public abstract void onGestureStart(int action, MotionEvent event);

    /**
     * 手势操作进行时
     * @param action    操作
     * @param event     多点触控事件
     */
    public abstract void onGestureUpdate(int action, MotionEvent event);

    /**
     * 获取多个点的中心点
     * @param event 多点触控事件
     */
    public static PointF getCenter(MotionEvent event) {
        // Averages the coordinates of all pointers; pointers at (0,0) and (100,50) give (50,25).
        float sumX = 0.0F;
        float sumY = 0.0F;
        int n = event.getPointerCount();
        int i = 0;

        for (i = 0; i < n; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }

        return new PointF(sumX / n, sumY / n);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN for any finger compares
        // equal to the plain constant.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (!tracking) {
            onGestureStart(action, event);
        } else {
            onGestureUpdate(action, event);
        }

        // Every event is reported as consumed.
        return true;
    }

    /**
     * 记录事件
     */
    public void recordMove(MotionEvent e) {

        // Requires prevEvent to be non-null. It is dereferenced below for the time and pressure
        // values.
        if (currEvent != null)
        {
            currEvent.recycle();
            currEvent = null;
        }
        // obtain makes a separate copy of e; the older copy was recycled just above, so only one
        // is held at a time.
        currEvent = MotionEvent.obtain(e);

        timeDelta = e.getEventTime() - prevEvent.getEventTime();
        // getActionIndex is used only from this API level on; older builds read the pressure of
        // pointer 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pressure = e.getPressure(e.getActionIndex());
            prevPressure = prevEvent.getPressure(prevEvent
                    .getActionIndex());
        } else {
            pressure = e.getPressure(0);
            prevPressure = prevEvent.getPressure(0);
        }
    }

    public void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        // Clearing tracking sends the next event to onGestureStart.
        tracking = false;
    }

    public MotionEvent getCurrentEvent() {
        return currEvent;
    }


    /** 获得两次事件的时间差*/
    public long getTimeDelta() {
        return timeDelta;
    }
}
