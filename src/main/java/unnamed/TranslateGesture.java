/*
 * Tracks how far the touch focus moves between events and reports each step to a GestureListener.
 * onGestureStart stores a copy of the first event, and on the first move it asks the listener
 * whether to begin, keeping the answer in tracking. onGestureUpdate then runs recordMove on each
 * move, and the listener reads the step through getTranslation. prevEvent is the baseline for each
 * step and is replaced when the pointer count changes or when the listener returns true.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class TranslateGesture extends MultiTouchDetector {

    /**
     * Shared zero step, returned when the pointer count changed between events.
     */
    public static final PointF ZERO_POINT = new PointF();

    public final GestureListener listener;

    public PointF previousFocus;
    public PointF currentFocus;

    public PointF totalTranslation = new PointF();
    /**
     * Focus movement since prevEvent, in pixels.
     */
    public PointF deltaTranslation = new PointF();

    public TranslateGesture(Context context,
                            GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    public PointF getTranslation() {
        return deltaTranslation;
    }

    @Override
    public void onGestureStart(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                // prevEvent must be set before recordMove, which reads its pointer count and
                // centre.
                reset();
                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                recordMove(event);
                break;
            }
            // A new pointer recycles the old baseline and sets the new event as the baseline, so
            // the focus jump is not counted as movement.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (prevEvent != null) {
                    prevEvent.recycle();
                }
                prevEvent = MotionEvent.obtain(event);
                recordMove(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                tracking = listener.onGestureBegin(this);
                break;
            }
        }
    }

    @Override
    public void onGestureUpdate(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                listener.onGestureEnd(this);
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                recordMove(event);

                // A step is reported only when the ratio of pressure to prevPressure is above
                // 0.67.
                if (pressure / prevPressure > .67f) {
                    // No more than one touch point
                    if (event.getPointerCount() > 1) {
                        break;
                    }
                    if (listener.onGestureUpdate(this)) {
                        //如果要求更新事件
                        prevEvent.recycle();
                        // The baseline moves only when the listener takes the step. Otherwise the
                        // next delta keeps growing from the older event.
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void recordMove(MotionEvent event) {
        super.recordMove(event);

        // A local copy, because the baseline may be recycled and replaced further down.
        final MotionEvent pe = prevEvent;

        currentFocus = getCenter(event);
        previousFocus = getCenter(pe);

        // When a finger is added or lifted, the step is zero and the baseline is replaced, so the
        // focus jump is not counted.
        final boolean updatePrevious = pe.getPointerCount() != event.getPointerCount();

        deltaTranslation = updatePrevious
                ? ZERO_POINT
                : new PointF(currentFocus.x - previousFocus.x, currentFocus.y - previousFocus.y);

        if (updatePrevious) {
            pe.recycle();
            prevEvent = MotionEvent.obtain(event);
        }

        // Adds up every step recorded, including zero steps.
        totalTranslation.x += deltaTranslation.x;
        totalTranslation.y += deltaTranslation.y;
    }

    public interface GestureListener {
        //获得
        boolean onGestureBegin(TranslateGesture detector);

        //更新
        boolean onGestureUpdate(TranslateGesture detector);

        //结束
        void onGestureEnd(TranslateGesture detector);
    }
}
