package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two-finger detector that records how far each pointer moved since the previous
 * event and tells whether a touch lies within the screen's edge slop.
 */
public abstract class EdgeGestureDetector extends MultiTouchDetector {

    /** Pointer 0 movement delta since the previous event **/
  public float firstDx = 0.0f;
  public float firstDy = 0.0f;
    /** Pointer 1 movement delta since the previous event **/
  public float secondDx = 0.0f;
  public float secondDy = 0.0f;
    /** Screen size minus the edge slop, recomputed in isInEdge **/
  public float maxX, maxY; // Dynamic max limit for x and y
  public final float edgeSlop;

  public EdgeGestureDetector(Context context) {
    super(context);
    // Edge slop in pixels, scaled for the device density. It is read once because it does not
    // change for the context.
    edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
  }

  // -----------------------------------------------------------------------------------

  /**
   * Get pointer movement delta to the previous event
   *
   * @param id = 0 returns pointer 0 delta, others return pointer 1 delta
   * @return a point with `dx` and `dy`
   */
  public PointF getPointerDelta(int id) {
    return (id == 0) ? new PointF(firstDx, firstDy) : new PointF(secondDx, secondDy);
  }

  // -----------------------------------------------------------------------------------

  @Override
  public void recordMove(MotionEvent event) {
    // The superclass is assumed to keep prevEvent current. The deltas are computed against
    // that event.
    super.recordMove(event);
    MotionEvent lastEvent = prevEvent;
    int lastCount = lastEvent.getPointerCount();
    int thisCount = event.getPointerCount();

    // refresh deltas
    if (thisCount == 2 && thisCount == lastCount) {
      float lastPrimaryX = lastEvent.getX(0);
      float lastPrimaryY = lastEvent.getY(0);
      float lastSecondX = lastEvent.getX(1);
      float lastSecondY = lastEvent.getY(1);

      float primaryX = event.getX(0);
      float primaryY = event.getY(0);
      float secondX = event.getX(1);
      float secondY = event.getY(1);

      // Example: pointer 0 moving from x 100 to x 112 gives firstDx = 12.
      firstDx = primaryX - lastPrimaryX;
      firstDy = primaryY - lastPrimaryY;
      secondDx = secondX - lastSecondX;
      secondDy = secondY - lastSecondY;
    }
  }

  // -----------------------------------------------------------------------------------

  /**
   * Use by subclasses, judge two points in or out of **edge**
   *
   * @return true if either point in edge
   * @see #getAdjustedX(MotionEvent, int)
   */
  public boolean isInEdge(MotionEvent event) {
    // Max limit by getting metrics
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Recomputed on every call so a rotation or size change is picked up. Example: width 1080 with
    // slop 24 gives maxX 1056.
    maxX = metrics.widthPixels - edgeSlop;
    maxY = metrics.heightPixels - edgeSlop;

    // Raw screen position of the first pointer and of the second pointer
    float rawX = event.getRawX();
    float rawY = event.getRawY();
    float adjustedX = getAdjustedX(event, 1);
    float adjustedY = getAdjustedY(event, 1);

    boolean inEdgeRaw = rawX < edgeSlop || rawY < edgeSlop || rawX > maxX || rawY > maxY;
    boolean inEdgeAdjusted = adjustedX < edgeSlop || adjustedY < edgeSlop || adjustedX > maxX || adjustedY > maxY;

    // True when either pointer lies within edgeSlop of any screen side.
    return inEdgeRaw && inEdgeAdjusted || inEdgeRaw || inEdgeAdjusted;
  }

  // -----------------------------------------------------------------------------------

  /**
   * Raw screen x of the given pointer
   *
   * @param event touching event
   * @param pointerIndex pointer index
   * @return adjusted x coordinate, 0 if the pointer does not exist
   */
  public static float getAdjustedX(MotionEvent event, int pointerIndex) {
    float adjustedX = 0;
    // Offset from view to screen coordinates for pointer 0. The same offset is applied to the
    // requested pointer.
    float xDis = event.getRawX() - event.getX();
    // Returns 0 when the pointer index is absent, and 0 is itself below edgeSlop.
    if (pointerIndex < event.getPointerCount()) {
      adjustedX = event.getX(pointerIndex) + xDis;
    }
    return adjustedX;
  }

  /**
   * Raw screen y of the given pointer
   *
   * @see #getAdjustedX(MotionEvent, int)
   */
  public static float getAdjustedY(MotionEvent event, int pointerIndex) {
    float adjustedY = 0;
    float yDis = event.getRawY() - event.getY();
    if (pointerIndex < event.getPointerCount()) {
      adjustedY = event.getY(pointerIndex) + yDis;
    }
    return adjustedY;
  }
}
