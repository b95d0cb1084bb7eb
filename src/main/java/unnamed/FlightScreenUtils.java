package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.base.BaseApplication;
import com.melvizo.R;

import java.util.Locale;

/**
 * Display helpers of the flight screens: the texts of the drone's result codes, FMU events and
 * flight modes, distance formatting, animated show/hide of panels, and the soft keyboard.
 */
public class FlightScreenUtils {
    /**
     * Texts of the result codes 0, 1, 2, ...; 0 and 1 are send failures, 2 is success, the rest
     * are the reasons the flight controller gives for refusing a command.
     */
    private static final int[] RESULT_TEXTS = {
            R.string.sent_timeout,
            R.string.set_failed,
            R.string.set_successfully,
            R.string.fmu_error_sys_busy,
            R.string.fmu_error_gps_no_fix,
            R.string.fmu_error_low_battry,
            R.string.fmu_error_rc_loss,
            R.string.fmu_error_sensor_fault,
            R.string.fmu_error_sensor_calb,
            R.string.fmu_error_param_loss,
            R.string.fmu_error_alt_limit,
            R.string.fmu_error_distance_limit,
            R.string.fmu_error_fence_limit
    };

    /**
     * Texts of the FMU events 0, 1, 2, ... (0 and 1 start and stop recording).
     */
    private static final int[] FMU_EVENT_TEXTS = {
            R.string.fmu_control_record_video_start,
            R.string.fmu_control_record_video_stop,
            R.string.fmu_control_take_photo,
            R.string.fmu_control_set_camera_mode,
            R.string.fmu_control_arm,
            R.string.fmu_control_takeoff_fail,
            R.string.fmu_control_return,
            R.string.fmu_control_hold,
            R.string.fmu_control_alt_mode,
            R.string.fmu_control_pos_mode,
            R.string.fmu_control_stab_mode
    };

    public static String getResultText(Context context, int result) {
        // Codes past the table or below 0 show the generic failure with the number; 13 is the
        // first code outside it.
        if (result >= 0 && result < RESULT_TEXTS.length) {
            // The index is the code itself, so entries must not be reordered or inserted in the
            // middle.
            return context.getString(RESULT_TEXTS[result]);
        }
        return context.getString(R.string.sent_failed) + " (" + result + ")";
    }

    /**
     * Toasts the text of a result code.
     */
    public static void showResult(Context context, int result) {
        ToastUtils.show(context, getResultText(context, result));
    }

    public static String getFmuEventText(Context context, int event) {
        // The table holds events 0 to 10; 11 and above, or a negative event, give the
        // unknown-event text.
        if (event >= 0 && event < FMU_EVENT_TEXTS.length) {
            return context.getString(FMU_EVENT_TEXTS[event]);
        }
        return context.getString(R.string.fmu_control_unknown_event);
    }

    /**
     * The shown name of a flight mode the drone reports; modes without a translation are shown
     * as reported.
     */
    public static String getModeText(String mode) {
        Context context = BaseApplication.getInstance();
        // A switch on a String throws NullPointerException for null, so mode must not be null;
        // cases match the reported text exactly.
        switch (mode) {
            case "功能模式":
                return context.getString(R.string.function_mode);
            case "跟随模式":
                return context.getString(R.string.follow_mode);
            case "自动返航":
                return context.getString(R.string.rtl_mode);
            case "着陆":
                return context.getString(R.string.landing_mode);
            default:
                return mode;
        }
    }

    /**
     * A distance or speed with one decimal and its unit, e.g. "12.5m".
     */
    public static String formatDistance(double value, String unit) {
        // Locale.US keeps the dot as decimal separator whatever the device language; 12.46 with
        // "m" gives "12.5m".
        return String.format(Locale.US, "%.1f%s", value, unit);
    }

    public static void showWithAnimation(Context context, View view, int animRes) {
        // Made visible first so the animation is drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /**
     * Hides the view; its parent still draws the animation out.
     */
    public static void hideWithAnimation(Context context, View view, int animRes) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so its neighbours do
        // not move.
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /**
     * True when the touch falls outside the focused text field.
     */
    public static boolean isShouldHideKeyboard(View focused, MotionEvent event) {
        // When the focus is not on a text field, the keyboard is never hidden.
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        // The field's position is in window coordinates, so the event must be in window
        // coordinates too, such as those an activity's dispatchTouchEvent receives.
        focused.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // Points on the edge count as inside; a field at x 100 with width 200 covers 100 to 300.
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        // A view not attached to a window has no token, and there is then nothing to hide.
        if (windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; a missing location service counts as switched off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
