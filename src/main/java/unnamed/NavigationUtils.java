package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens screens: the app's own activities, its store page, and the system settings the drone
 * link needs.
 */
public class NavigationUtils {

    /**
     * A context that is not an Activity has no task of its own, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK or startActivity throws.
     */
    public static void startActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the store app.
     *
     * @throws ActivityNotFoundException when no store app is installed
     */
    public static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Always set, since the caller's context may be the application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the tethering settings, or the wireless settings where the system has no tethering
     * screen of its own.
     */
    public static void openUsbTethering(Context context) {
        Intent intent = new Intent();
        // The component is named directly; a system without this activity throws
        // ActivityNotFoundException, which the catch below turns into the wireless settings.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A long press on "go to camera" opens the Wi-Fi settings, where the phone joins the drone's
     * network.
     */
    public static void handleLongPress(Context context) {
        // Set for the same reason as in openMarket: the context may not be an Activity.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
