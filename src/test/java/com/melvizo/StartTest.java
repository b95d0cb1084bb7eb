package com.melvizo;

import android.content.Intent;

import com.melvizo.activity.EmptyActivity;
import com.melvizo.activity.LaunchActivity;
import com.melvizo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ResourceIds2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launcher -> chooser -> "skip" -> main screen with its Home page; back twice exits. */
    @Test
    public void startShowsChooserThenSkipOpensHome() {
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        Intent launch = shadowOf(empty).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(empty.isFinishing());

        LaunchActivity launchActivity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        assertTrue(launchActivity.findViewById(ResourceIds2.view_launch_sign_in_bt).isShown());
        launchActivity.findViewById(ResourceIds2.view_launch_skip_bt).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(launchActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(mainActivity.findViewById(R.id.go_to_camera).isShown());

        mainActivity.onBackPressed();
        assertEquals(mainActivity.getString(R.string.again_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(mainActivity.isFinishing());
        mainActivity.onBackPressed();
        assertTrue(mainActivity.isFinishing());
    }
}
