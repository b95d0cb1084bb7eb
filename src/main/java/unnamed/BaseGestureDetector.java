/*
 * Follows two pointers through a stream of MotionEvents and reports a two-finger gesture to a
 * GestureListener as start, update and end calls. onTouchEvent is the entry point and switches on
 * inProgress. Before a gesture it chooses two pointer ids and holds back any pair with a pointer
 * in the edge slop, trying again on later moves and pointer-ups. Once onGestureStart accepts, each
 * move goes through updateStateByEvent, which copies the event and derives spans, focus, time
 * delta and pressure against the prevEvent baseline. The span and scale getters compute lazily and
 * cache, using -1 to mean "not yet computed".
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BaseGestureDetector {
    // Set while one of the tracked pointers lies within the edge slop or outside the screen;
    // such pointers are ignored until a usable pair is found.
    public boolean outOfBounds;
    
    // edge slop to decide out of bounds points or not.
    public final float edgeSlop;
    
    /**
     * Largest usable raw x, equal to display width minus edgeSlop. It is set at each pre-gesture
     * ACTION_POINTER_DOWN and stays 0 until then.
     */
    public float rightBound;
    
    /**
     * Largest usable raw y, equal to display height minus edgeSlop. It is set in the same place as
     * rightBound.
     */
    public float bottomBound;
    
    /**
     * Set when a tracked pointer is missing from an event; from then on onTouchEvent returns false
     * until the next ACTION_DOWN resets it.
     */
    public boolean invalid;
    
    /**
     * Holds the last result of onGestureStart and selects which of the two switches in
     * onTouchEvent handles an event.
     */
    public boolean inProgress;
    
    public final Context context;
    
    /**
     * Not cleared by reset. An in-progress ACTION_POINTER_DOWN reads it after reset to decide
     * which old id stays as pointer1.
     */
    public boolean firstPointerActive;
    
    /**
     * Owned copy that serves as the baseline for spans and timeDelta; it is recycled before each
     * replacement.
     */
    public MotionEvent prevEvent;
    
    /**
     * Owned copy of the event last passed to updateStateByEvent.
     */
    public MotionEvent currEvent;
    
    /**
     * Vector from pointer1 to pointer2 in view coordinates, so either part can be negative.
     */
    public float currSpanX, currSpanY;
    
    public float prevSpanX, prevSpanY;
    
    /**
     * Cached length of the current span; -1 means it must be recomputed.
     */
    public float currentSpan;
    
    public float previousSpan;
    
    /**
     * Cached ratio of current to previous span; -1 means it must be recomputed.
     */
    public float scaleFactor;
    
    /**
     * Pointer ids rather than indices, because indices can shift between events; -1 means no
     * pointer is chosen.
     */
    public int pointerId1;
    
    public int pointerId2;
    
    /**
     * Sum of both tracked pointers' pressures, used by the ACTION_MOVE filter.
     */
    public float currPressure;
    
    public float prevPressure;
    
    /**
     * Milliseconds between the event times of prevEvent and currEvent.
     */
    public long timeDelta;
    
    /**
     * Midpoint of the pair in view coordinates, or the usable pointer's position when its partner
     * is out of bounds, or -1 when both are out.
     */
    public float focusX;
    
    public float focusY;
    
    public final GestureListener listener;
    
    /**
     * The value returned by onGestureStart becomes inProgress. If onGestureUpdate returns true,
     * the baseline moves to the current event; if it returns false, changes keep adding up from
     * the old baseline.
     */
    public interface GestureListener {
        
        public boolean onGestureStart(BaseGestureDetector detector);
        
        public boolean onGestureUpdate(BaseGestureDetector detector);
        
        public void onGestureEnd(BaseGestureDetector detector);
    }
    
    public BaseGestureDetector(Context context, GestureListener listener) {
        ViewConfiguration config = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        // Scaled edge slop is in pixels for this display's density, so it can be compared with raw
        // coordinates.
        this.edgeSlop = config.getScaledEdgeSlop();
    }
    
    /**
     * Raw coordinates come only from the first pointer, so the raw-minus-view offset of pointer 0
     * is added to the chosen pointer's view x. Example: raw 300 and x 100 give an offset of 200,
     * so a pointer at x 50 gets raw 250. Float.MIN_VALUE is the smallest positive float, so any
     * positive edgeSlop exceeds it and a missing pointer tests as out of bounds.
     */
    public static float getRawXOfPointer(MotionEvent event, int pointerIndex) {
        if (pointerIndex < 0) {
            return Float.MIN_VALUE;
        }
        
        if (pointerIndex == 0) {
            return event.getRawX();
        }
        float pointerDistance = event.getRawX() - event.getX();
        return event.getX(pointerIndex) + pointerDistance;
    }
    
    /**
     * Works the same way as getRawXOfPointer, using y values.
     */
    public static float getRawYOfPointer(MotionEvent event, int pointerIndex) {
        if (pointerIndex < 0) {
            return Float.MIN_VALUE;
        }
        
        if (pointerIndex == 0) {
            return event.getRawY();
        }
        float pointerDistance = event.getRawY() - event.getY();
        return event.getY(pointerIndex) + pointerDistance;
    }
    
    public MotionEvent getCurrentEvent() {
        return currEvent;
    }
    
    public float getFocusX() {
        return focusX;
    }
    
    public float getFocusY() {
        return focusY;
    }
    
    /**
     * Computed at most once per update. Example: spans of 30 and 40 give 50.
     */
    public float getCurrentSpan() {
        if (currentSpan == -1) {
            final float currSpanX = this.currSpanX;
            final float currSpanY = this.currSpanY;
            currentSpan = (float)Math.sqrt(currSpanX * currSpanX + currSpanY * currSpanY);
        }
        return currentSpan;
    }
    
    public float getCurrentSpanX() {
        return currSpanX;
    }
    
    public float getCurrentSpanY() {
        return currSpanY;
    }
    
    /**
     * Computed the same way as getCurrentSpan, from the baseline pair.
     */
    public float getPreviousSpan() {
        if (previousSpan == -1) {
            final float prevSpanX = this.prevSpanX;
            final float prevSpanY = this.prevSpanY;
            previousSpan = (float)Math.sqrt(prevSpanX * prevSpanX + prevSpanY * prevSpanY);
        }
        return previousSpan;
    }
    
    public float getPreviousSpanX() {
        return prevSpanX;
    }
    
    public float getPreviousSpanY() {
        return prevSpanY;
    }
    
    /**
     * Current span divided by previous span. Example: 60 / 50 = 1.2, which means the fingers moved
     * apart.
     */
    public float getScaleFactor() {
        if (scaleFactor == -1) {
            scaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return scaleFactor;
    }
    
    public long getTimeDelta() {
        return timeDelta;
    }
    
    /**
     * Leaves firstPointerActive, focus and spans untouched. The gesture-end path sets focus before
     * calling it, and the restart path reads firstPointerActive after calling it.
     */
    public final void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        outOfBounds = false;
        inProgress = false;
        pointerId1 = -1;
        pointerId2 = -1;
        invalid = false;
    }
    
    /**
     * Returns false only while invalid, including the call that sets invalid on a pointer-up;
     * every other path returns true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN starts a new stream, so state left from an earlier one is dropped before
            // anything else runs.
            reset();
        }
        
        if (invalid) {
            return false;
        }
        if (!inProgress) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The first finger becomes the candidate pointer1.
                    pointerId1 = event.getPointerId(0);
                    firstPointerActive = true;
                    break;
                
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // Bounds are refreshed here so they follow the display size at the moment a
                    // second finger lands.
                    rightBound = metrics.widthPixels - edgeSlop;
                    bottomBound = metrics.heightPixels - edgeSlop;
                    if (prevEvent != null) {
                        prevEvent.recycle();
                    }
                    prevEvent = MotionEvent.obtain(event);
                    // Zero because prevEvent is this same event.
                    timeDelta = 0;
                    
                    int index0, index1;
                    
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        // getActionIndex is the index of the pointer that just went down, and that
                        // pointer becomes pointer2.
                        index1 = event.getActionIndex();
                        index0 = event.findPointerIndex(pointerId1);
                        pointerId2 = event.getPointerId(index1);
                        if (index0 < 0 || index0 == index1) {
                            // pointer1 is missing or is the new pointer, pick another one for it
                            index0 = findNewPointerIndex(event, index0 != index1 ? pointerId2 : -1,
                                    index0);
                            // None lies inside the bounds: take another pointer that is down, the
                            // check below marks it out of bounds.
                            if (index0 < 0) {
                                // At least two pointers are down during ACTION_POINTER_DOWN, so
                                // whichever of index 0 or 1 isn't the new pointer exists.
                                index0 = index1 == 0 ? 1 : 0;
                            }
                            pointerId1 = event.getPointerId(index0);
                        }
                    } else if (event.getPointerCount() > 0) {
                        // Without getActionIndex, the pointer whose id is 1 is taken as the second
                        // pointer.
                        index1 = event.findPointerIndex(1);
                        index0 = event.findPointerIndex(pointerId1);
                        pointerId2 = event.getPointerId(index1);
                    } else {
                        // InvalidEvent
                        index0 = 0;
                        index1 = 0;
                    }
                    
                    firstPointerActive = false;
                    // prevEvent is this same event here, so previous and current spans match and
                    // timeDelta stays 0.
                    updateStateByEvent(event);
                    
                    float rawX1, rawY1, rawX2, rawY2;
                    
                    boolean outOfBounds0 = false;
                    boolean outOfBounds1 = false;
                    
                    // Check out of bounds
                    if ((rawX1 = getRawXOfPointer(event, index0)) < edgeSlop
                            || (rawY1 = getRawYOfPointer(event, index0)) < edgeSlop
                            || rawX1 > rightBound || rawY1 > bottomBound) {
                        // The second condition only assigns when the first fails, and the later
                        // comparisons are skipped in the same way. Example: edgeSlop 24 and width
                        // 1080 give rightBound 1056, so raw x 10 or 1060 is out of bounds.
                        outOfBounds0 = true;
                    }
                    
                    if ((rawX2 = getRawXOfPointer(event, index1)) < edgeSlop
                            || (rawY2 = getRawYOfPointer(event, index1)) < edgeSlop
                            || rawX2 > rightBound || rawY2 > bottomBound) {
                        outOfBounds1 = true;
                    }
                    
                    // When exactly one pointer is usable, focus goes to it; when both are out,
                    // focus is -1.
                    if (outOfBounds0 && outOfBounds1) {
                        // reserve focus, these two points can not used.
                        focusX = -1;
                        focusY = -1;
                        outOfBounds = true;
                    } else if (outOfBounds0) {
                        focusX = event.getX(index1);
                        focusY = event.getY(index1);
                        outOfBounds = true;
                    } else if (outOfBounds1) {
                        focusX = event.getX(index0);
                        focusY = event.getY(index0);
                        outOfBounds = true;
                    } else {
                        outOfBounds = false;
                        // The listener is only asked once the pair is in bounds. If it returns
                        // false, outOfBounds is false, so later moves are ignored until another
                        // pointer goes down.
                        inProgress = listener.onGestureStart(this);
                    }
                    break;
                }
                
                case MotionEvent.ACTION_MOVE: {
                    // Moves only matter while a pair is waiting on bounds.
                    if (!outOfBounds) {
                        // ignore it
                        break;
                    }
                    
                    // Re-examine out of bounds pointers, some of them may have
                    // moved back into bounds.
                    
                    final float edgeSlop = this.edgeSlop;
                    final float rightBound = this.rightBound;
                    final float bottomBound = this.bottomBound;
                    
                    // An index is -1 when its id has been lifted; the raw getters then give
                    // Float.MIN_VALUE, which counts as out of bounds.
                    final int baseIndex = event.findPointerIndex(pointerId1);
                    final int nextIndex = event.findPointerIndex(pointerId2);
                    
                    float rawX1 = getRawXOfPointer(event, baseIndex);
                    float rawY1 = getRawYOfPointer(event, baseIndex);
                    float rawX2 = getRawXOfPointer(event, nextIndex);
                    float rawY2 = getRawYOfPointer(event, nextIndex);
                    boolean outOfBounds0 = false;
                    boolean outOfBounds1 = false;
                    
                    // Check out of bounds again.
                    if (rawX1 < edgeSlop || rawY1 < edgeSlop || rawX1 > rightBound
                            || rawY1 > bottomBound) {
                        outOfBounds0 = true;
                    }
                    
                    if (rawX2 < edgeSlop || rawY2 < edgeSlop || rawX2 > rightBound
                            || rawY2 > bottomBound) {
                        outOfBounds1 = true;
                    }
                    
                    // try resume pointer 1 to pointer 2's pair.
                    int pick0 = findNewPointerIndex(event, pointerId2, baseIndex);
                    // The search skips pointer2 and the current base index, so a replacement can
                    // never duplicate the partner.
                    if (outOfBounds0 && pick0 >= 0) {
                        pointerId1 = event.getPointerId(pick0);
                        rawX1 = getRawXOfPointer(event, pick0);
                        rawY1 = getRawYOfPointer(event, pick0);
                        outOfBounds0 = false;
                    } else {
                        // With no replacement, the original index is kept, and that index may
                        // still be out of bounds.
                        pick0 = baseIndex;
                    }
                    
                    // try resume pointer 2 to pointer 1's pair.
                    int pick1 = findNewPointerIndex(event, pointerId1, nextIndex);
                    // This runs after pointerId1 may have been replaced above, so the search for
                    // pointer2 excludes the new pointer1.
                    if (outOfBounds1 && pick1 >= 0) {
                        pointerId2 = event.getPointerId(pick1);
                        rawX2 = getRawXOfPointer(event, pick1);
                        rawY2 = getRawYOfPointer(event, pick1);
                        outOfBounds1 = false;
                    } else {
                        pick1 = nextIndex;
                    }
                    
                    // Focus follows the usable pointer, as in ACTION_POINTER_DOWN.
                    if (outOfBounds0 && outOfBounds1) {
                        // reserve focus, these two points can not used.
                        focusX = -1;
                        focusY = -1;
                    } else if (outOfBounds0) {
                        focusX = event.getX(pick1);
                        focusY = event.getY(pick1);
                    } else if (outOfBounds1) {
                        focusX = event.getX(pick0);
                        focusY = event.getY(pick0);
                    } else {
                        outOfBounds = false;
                        // No updateStateByEvent call runs here, so spans and prevEvent still date
                        // from the last ACTION_POINTER_DOWN.
                        inProgress = listener.onGestureStart(this);
                    }
                    
                    break;
                }
                
                case MotionEvent.ACTION_POINTER_UP: {
                    // Pointer-ups only matter while a pair is waiting on bounds.
                    if (!outOfBounds) {
                        break;
                    }
                    
                    final int pointerCount = event.getPointerCount();
                    // Without getActionIndex, index 0 is assumed to be the lifted pointer.
                    final int actionIndex = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                            ? event.getActionIndex() : 0;
                    final int pointerId = event.getPointerId(actionIndex);
                    
                    if (pointerCount > 2) {
                        // replace the lifted pointer by another usable one, if any
                        if (pointerId == pointerId1) {
                            // If no usable replacement exists, the lifted id stays; later moves
                            // find index -1 for it and treat it as out of bounds.
                            final int index = findNewPointerIndex(event, pointerId2, actionIndex);
                            if (index >= 0) {
                                pointerId1 = event.getPointerId(index);
                            }
                        } else if (pointerId == pointerId2) {
                            final int index = findNewPointerIndex(event, pointerId1, actionIndex);
                            if (index >= 0) {
                                pointerId2 = event.getPointerId(index);
                            }
                        }
                    } else {
                        // only one pointer remains, it becomes the major pointer
                        final int index = event.findPointerIndex(
                                pointerId == pointerId1 ? pointerId2 : pointerId1);
                        // The remaining partner is absent, for example because its id is -1, so
                        // nothing can be tracked.
                        if (index < 0) {
                            invalid = true;
                            if (inProgress) {
                                listener.onGestureEnd(this);
                            }
                            return false;
                        }
                        // The survivor becomes pointer1 and focus is placed on it, ready to pair
                        // with the next finger.
                        pointerId1 = event.getPointerId(index);
                        firstPointerActive = true;
                        pointerId2 = -1;
                        focusX = event.getX(index);
                        focusY = event.getY(index);
                    }
                    break;
                }
                
                case MotionEvent.ACTION_UP:
                    // The last finger up ends the stream.
                    reset();
                    break;
            }
        } else {
            // Transform gesture in progress - attempt to handle it
            switch (action & MotionEvent.ACTION_MASK) {
                // A new finger ends the current gesture and restarts it with a re-chosen pair.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // End current gesture and add next pointer
                    listener.onGestureEnd(this);
                    
                    // The ids are copied first because reset sets them to -1.
                    final int id1 = pointerId1;
                    final int id2 = pointerId2;
                    reset();
                    
                    // reset has just recycled the old baseline, so a fresh copy is made.
                    prevEvent = MotionEvent.obtain(event);
                    
                    // Reselect pointers and next major pointer
                    pointerId1 = firstPointerActive ? id1 : id2;
                    pointerId2 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? event
                            .getPointerId(event.getActionIndex()) : event.getPointerId(1);
                    
                    firstPointerActive = false;
                    final int index1 = event.findPointerIndex(pointerId1);
                    // The kept id may be gone or may equal the new pointer, so another in-bounds
                    // pointer is searched for, excluding the new one.
                    if (index1 < 0 || pointerId1 == pointerId2) {
                        // pointer1 is missing or equals pointer2, pick another one
                        pointerId1 = event.getPointerId(findNewPointerIndex(event, pointerId1 == pointerId2 ? -1 : pointerId2, index1));
                    }
                    // The new baseline equals this event, so the restart begins with a scale
                    // factor of 1.
                    updateStateByEvent(event);
                    
                    inProgress = listener.onGestureStart(this);
                    
                    break;
                }
                
                case MotionEvent.ACTION_POINTER_UP: {
                    // Uses the same lifted-pointer lookup as the pre-gesture case.
                    final int pointerCount = event.getPointerCount();
                    final int actionIndex = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                            ? event.getActionIndex() : 0;
                    final int pointerId = event.getPointerId(actionIndex);
                    boolean gestureEnded = false;
                    
                    // With three or more pointers, a lifted tracked pointer can be swapped for
                    // another in-bounds one.
                    if (pointerCount > 2) {
                        if (pointerId == pointerId1) {
                            final int index = findNewPointerIndex(event, pointerId2, actionIndex);
                            if (index >= 0) {
                                // a third pointer replaces the lifted one, restart the gesture
                                listener.onGestureEnd(this);
                                pointerId1 = event.getPointerId(index);
                                
                                firstPointerActive = true;
                                
                                prevEvent.recycle();
                                prevEvent = MotionEvent.obtain(event);
                                updateStateByEvent(event);
                                inProgress = listener.onGestureStart(this);
                            } else {
                                // No usable third pointer exists, so the gesture ends below.
                                gestureEnded = true;
                            }
                        } else if (pointerId == pointerId2) {
                            final int index = findNewPointerIndex(event, pointerId1, actionIndex);
                            if (index >= 0) {
                                // a third pointer replaces the lifted one, restart the gesture
                                listener.onGestureEnd(this);
                                pointerId2 = event.getPointerId(index);
                                
                                firstPointerActive = false;
                                
                                prevEvent.recycle();
                                prevEvent = MotionEvent.obtain(event);
                                updateStateByEvent(event);
                                inProgress = listener.onGestureStart(this);
                            } else {
                                gestureEnded = true;
                            }
                        }
                        
                        // In every case with more than two pointers, the baseline becomes this
                        // event, so the next move measures from here.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                        updateStateByEvent(event);
                    } else {
                        // 2 pointers -> 1 pointer, this ACTION_POINTER_UP always end a gesture
                        gestureEnded = true;
                    }
                    
                    if (gestureEnded) {
                        // Spans and focus are refreshed from this last event before the end is
                        // reported.
                        updateStateByEvent(event);
                        
                        int remainingId = pointerId1;
                        // The remaining id is whichever tracked id was not lifted.
                        if (pointerId == remainingId) {
                            remainingId = pointerId2;
                        }
                        final int index = event.findPointerIndex(remainingId);
                        focusX = event.getX(index);
                        focusY = event.getY(index);
                        
                        // Focus is set before this call so the listener sees where the remaining
                        // finger is.
                        listener.onGestureEnd(this);
                        
                        reset();
                        
                        // the remaining pointer becomes pointer1
                        pointerId1 = remainingId;
                        // After reset clears ids, the survivor is restored as pointer1 so a later
                        // ACTION_POINTER_DOWN pairs with it.
                        firstPointerActive = true;
                    }
                    
                    break;
                }
                
                case MotionEvent.ACTION_UP:
                    // This path calls reset without onGestureEnd; the gesture usually ends
                    // earlier, at the pointer-up that left one pointer.
                    reset();
                    break;
                
                case MotionEvent.ACTION_CANCEL:
                    // Unlike ACTION_UP, a cancel reports the end before resetting.
                    listener.onGestureEnd(this);
                    reset();
                    break;
                
                case MotionEvent.ACTION_MOVE:
                    // updateStateByEvent may set invalid, and the check below then skips the
                    // update. Example of the pressure filter: a previous sum of 1.0 and a current
                    // sum of 0.6 give 0.6, which is not above 0.67, so the listener is not called
                    // and the baseline stays.
                    updateStateByEvent(event);
                    
                    // Only accept the event if our relative pressure is within
                    // a certain limit - this can help filter shaky data as a
                    // finger is lifted.
                    if (!invalid && currPressure / prevPressure > 0.67f) {
                        // Only an accepted update moves the baseline, so a rejected one is
                        // measured again from the older event.
                        if (listener.onGestureUpdate(this)) {
                            prevEvent.recycle();
                            prevEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;
            }
        }
        
        return true;
    }
    
    /**
     * Needs prevEvent set and both ids chosen. If any tracked pointer is missing from either
     * event, it sets invalid, ends an in-progress gesture and leaves the old spans in place.
     */
    public final void updateStateByEvent(MotionEvent curr) {
        if (currEvent != null) {
            currEvent.recycle();
        }
        // A copy is taken because the caller's event may be recycled after dispatch.
        currEvent = MotionEvent.obtain(curr);
        
        // Reset cached span values
        currentSpan = -1;
        // Clearing the caches makes the getters recompute from the new spans.
        previousSpan = -1;
        scaleFactor = -1;
        
        final MotionEvent prev = prevEvent;
        
        final int prevIndex1 = prev.findPointerIndex(pointerId1);
        final int prevIndex2 = prev.findPointerIndex(pointerId2);
        final int currIndex1 = curr.findPointerIndex(pointerId1);
        final int currIndex2 = curr.findPointerIndex(pointerId2);
        
        if (prevIndex1 < 0 || prevIndex2 < 0 || currIndex1 < 0 || currIndex2 < 0) {
            invalid = true;
            if (inProgress) {
                listener.onGestureEnd(this);
            }
            return;
        }
        
        float px0 = prev.getX(prevIndex1);
        float py0 = prev.getY(prevIndex1);
        float px1 = prev.getX(prevIndex2);
        float py1 = prev.getY(prevIndex2);
        float cx0 = curr.getX(currIndex1);
        float cy0 = curr.getY(currIndex1);
        float cx1 = curr.getX(currIndex2);
        float cy1 = curr.getY(currIndex2);
        
        // Vectors run from pointer1 to pointer2. Example: px0 100 and px1 300 give prevSpanX 200.
        float pvx = px1 - px0;
        float pvy = py1 - py0;
        float cvx = cx1 - cx0;
        float cvy = cy1 - cy0;
        prevSpanX = pvx;
        prevSpanY = pvy;
        currSpanX = cvx;
        currSpanY = cvy;
        
        // Midpoint of the current pair. Example: cx0 100 and cx1 300 give focusX 200.
        focusX = cx0 + cvx * 0.5f;
        focusY = cy0 + cvy * 0.5f;
        timeDelta = curr.getEventTime() - prev.getEventTime();
        
        // Pressures are summed per event so the ACTION_MOVE filter can compare totals.
        currPressure = curr.getPressure(currIndex1) + curr.getPressure(currIndex2);
        prevPressure = prev.getPressure(prevIndex1) + prev.getPressure(prevIndex2);
    }
    
    /**
     * Returns the lowest index whose raw position lies inside the bounds, skipping excludeIndex
     * and the index of excludeId, or -1 if there is none. An id absent from the event maps to
     * index -1 and excludes nothing more. The bounds are 0 until the first pre-gesture
     * ACTION_POINTER_DOWN sets them, so before that no pointer qualifies.
     */
    public final int findNewPointerIndex(MotionEvent event, int excludeId, int excludeIndex) {
        int index = -1;
        final int pointerCount = event.getPointerCount();
        final float edgeSlop = this.edgeSlop;
        final float rightBound = this.rightBound;
        final float bottomBound = this.bottomBound;
        final int excludeIdIndex = event.findPointerIndex(excludeId);
        
        /* Try to resume pointers, loop every points to find a proper pair.*/
        for (int i = 0; i < pointerCount; i++) {
            // excludeIdIndex is -1 for an absent id, and i never is, so only excludeIndex is then
            // skipped.
            if (i != excludeIndex && i != excludeIdIndex) { // ignore exclude id or index.
                
                final float rawX1 = getRawXOfPointer(event, i);
                final float rawY1 = getRawYOfPointer(event, i);
                
                // The bounds are inclusive, matching the callers' strict out-of-bounds tests, so a
                // pointer exactly on edgeSlop or rightBound counts as inside in both places.
                if (rawX1 >= edgeSlop && rawY1 >= edgeSlop && rawX1 <= rightBound
                        && rawY1 <= bottomBound) {
                    // We really found a good point.
                    index = i;
                    break; // out of loop
                }
            }
        }
        return index;
    }
    
}
