package com.melvizo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvizo.activity.EmptyActivity;
import com.melvizo.server.StandInServer;
import com.melvizo.service.ConnectionStatusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.melvizo.TestViews.find;
import static com.melvizo.TestViews.seen;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone launcher's part: starts EmptyActivity, follows the activities it starts, and after
 * each tap named in -Dtaps (view texts, comma separated) prints the texts on screen and writes a PNG
 * to target/screens. A tap is a finger's, on the middle of the view with that text (in the dialog on
 * top, if one shows; "#name" names a view without text by its id): it reaches whatever control takes
 * the touch there; "Hint=text" types the text into the empty field showing that hint. The phone
 * allows location, its GPS has a fix near the drone stand-in's home, and it destroys finished
 * activities. The vendor's server is played by the stand-in in stubs/server, on 127.0.0.1.
 * Run: mvn test -Dtest=AppLauncher -Dtaps=Skip
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Kept in start order: the last controller is the activity on top. follow() removes finished
     * ones.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        // The vendor's server is its stand-in on this machine.
        StandInServer server = new StandInServer().start();
        System.setProperty("melvizo.server", server.getBaseUrl());
        // SkyFox, one of the users the server stand-in holds, signs in with this password.
        server.userByEmail("skyfox@example.com").password = "secret1";
        // The phone binds the app's own service; Robolectric only does once told which one it is.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionStatusService.class),
                Robolectric.setupService(ConnectionStatusService.class).onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        started.add(Robolectric.buildActivity(EmptyActivity.class).setup());
        Activity activity = follow(started.get(0).get());
        show(activity, 0);
        int step = 1;
        // The default "" gives one empty element, which is skipped, so with no taps only screen 0
        // is shown.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog covers the activity, so taps and searches go to its window.
            Window.Callback screen = dialog != null && dialog.isShowing() ? dialog : activity;
            View root = (screen == dialog ? dialog.getWindow() : activity.getWindow()).getDecorView();
            // A limit of 2 keeps any further "=" in the typed text.
            String[] typed = text.trim().split("=", 2);
            // The name after "#" is looked up as an id resource of the app's own package.
            View view = text.startsWith("#") ? root.findViewById(app.getResources().getIdentifier(text.substring(1), "id", app.getPackageName()))
                    : find(root, typed[0]);
            // A view not found is only reported, and the run goes on with the next tap.
            System.out.println((typed.length > 1 ? "type: " : "tap: ") + text + (view == null ? " (not on screen)" : ""));
            if (view != null && typed.length > 1) {
                ((TextView) view).setText(typed[1]);
            } else if (view != null) {
                tap(screen, view);
            }
            // Time for the tap's effects and any server reply, before following new activities.
            idle(2);
            activity = follow(activity);
            show(activity, step++);
        }
    }

    /**
     * Starts, in turn, each activity the current one asked for, while it is one of the app's; as the
     * phone does, it destroys the finished ones and shows the one below a finished one again.
     */
    private static Activity follow(Activity activity) throws InterruptedException {
        idle(2);
        // Chains are followed: an activity started here may itself start another before it shows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as system requests, end the chain.
        while (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                started.add(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                // A class the test classpath cannot load ends the chain, and the last started
                // activity stays current.
                break;
            }
            activity = started.get(started.size() - 1).get();
            idle(2);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // A copy is iterated, because controllers are removed from the list inside the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                started.remove(controller);
            }
        }
        // If the current activity finished, the one now on top is shown again, as Back would show
        // it.
        if (activity.isFinishing() && !started.isEmpty()) {
            activity = started.get(started.size() - 1).get();
        }
        return activity;
    }

    /** Lets the phone run, with time for the server's replies, its GPS reporting a fix each second. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // Real time, so replies from the server's own threads can arrive. The looper idle
            // below only moves the main thread's clock.
            Thread.sleep(300);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(47.3980);
            fix.setLongitude(8.5460);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            // The fix is stamped on both the wall clock and the elapsed-time clock as of now.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // One fix per emulated second. With seconds = 2 that is two fixes and about 600 ms of
            // real waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Down and up on the middle of the view, handed to its window as the screen hands on a finger. */
    private static void tap(Window.Callback screen, View view) {
        int[] at = new int[2];
        // Window coordinates, because the events go to the window's callback and not to the view.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 50 ms after the down, short enough to be a tap and not a long press.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void texts(View view, StringBuilder out) {
        // A view seen() rejects is skipped along with all its children.
        if (!seen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("screen " + step + ": " + activity.getClass().getSimpleName() + "\n");
        texts(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
        // Bitmap.createBitmap refuses a width or height of 0, so a root not yet laid out still
        // gives a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The step number leads the file name, so the pictures sort in tap order.
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
