package com.melvizo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvizo.activity.EmptyActivity;
import com.melvizo.server.StandInServer;
import com.melvizo.service.ConnectionStatusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone launcher's part: starts EmptyActivity, follows the activities it starts, and after
 * each tap named in -Dtaps (view texts, comma separated) prints the texts on screen and writes a PNG
 * to target/screens. A tap is a finger's, on the middle of the view with that text: it reaches
 * whatever control takes the touch there. The vendor's server is played by the stand-in in
 * stubs/server, on 127.0.0.1.
 * Run: mvn test -Dtest=AppLauncher -Dtaps=Skip
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The vendor's server is its stand-in on this machine.
        StandInServer server = new StandInServer().start();
        System.setProperty("melvizo.server", server.getBaseUrl());
        // The phone binds the app's own service; Robolectric only does once told which one it is.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionStatusService.class),
                Robolectric.setupService(ConnectionStatusService.class).onBind(null));
        Activity activity = follow(Robolectric.buildActivity(EmptyActivity.class).setup().get());
        show(activity, 0);
        int step = 1;
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            View view = find(activity.getWindow().getDecorView(), text.trim());
            System.out.println("tap: " + text + (view == null ? " (not on screen)" : ""));
            if (view != null) {
                tap(activity, view);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            activity = follow(activity);
            show(activity, step++);
        }
    }

    /** Starts, in turn, each activity the current one asked for, while it is one of the app's. */
    private static Activity follow(Activity activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                break;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Down and up on the middle of the view, handed to the activity as the screen hands on a finger. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** On screen as a finger finds it: shown, and not shrunk to nothing. */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static View find(View view, String text) {
        if (seen(view) && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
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
        System.out.print(out);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
