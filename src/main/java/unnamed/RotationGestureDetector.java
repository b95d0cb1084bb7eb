/*
 * Turns the current and previous span vectors supplied by the base detector into a signed rotation
 * angle. Its nested listener adapts the base detector's generic start, update and end callbacks
 * into rotation-specific ones.
 */
package unnamed;

import android.content.Context;

public class RotationGestureDetector extends BaseGestureDetector {
    public RotationGestureDetector(Context context, RotationListener listener) {
        super(context, listener);
    }

    /** Angle in degrees between the previous and the current finger span vectors, from -180 to 180. */
    public float getRotationAngle() {
        float angle = (float) ((Math.atan2(getCurrentSpanY(), getCurrentSpanX()) - Math.atan2(getPreviousSpanY(), getPreviousSpanX()))
                * 180.0 / Math.PI);
        // atan2 differences range from -360 to 360 degrees. For example, a previous span at 170
        // and a current span at -170 give -340, which becomes 20, so a small turn across the ±180
        // line is not reported as nearly a full turn.
        return angle > 180 ? angle - 360 : angle < -180 ? angle + 360 : angle;
    }

    public abstract static class RotationListener implements GestureListener {
        @Override
        public boolean onGestureUpdate(BaseGestureDetector detector) {
            // The cast throws ClassCastException if this listener is driven by another
            // BaseGestureDetector subclass; the boolean result passes through unchanged.
            return onRotation((RotationGestureDetector) detector);
        }

        @Override
        public void onGestureEnd(BaseGestureDetector detector) {
            onRotationEnd((RotationGestureDetector) detector);
        }

        @Override
        public boolean onGestureStart(BaseGestureDetector detector) {
            return onRotationBegin((RotationGestureDetector) detector);
        }

        public abstract boolean onRotationBegin(RotationGestureDetector detector);

        public abstract boolean onRotation(RotationGestureDetector detector);

        public abstract void onRotationEnd(RotationGestureDetector detector);
    }
}
