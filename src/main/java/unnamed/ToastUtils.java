package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text. A new toast replaces the one still showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        // The previous toast is cancelled so quick calls replace each other instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps this static field from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
