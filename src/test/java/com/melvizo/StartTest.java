package com.melvizo;

import android.content.Intent;

import com.melvizo.activity.EmptyActivity;
import com.melvizo.activity.LaunchActivity;
import com.melvizo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ResourceIds2;
import unnamed.StringIds2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities on the JVM, and the main looper only runs posted work when the
 * test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launcher -> chooser -> "skip" -> main screen with its Home page; back twice exits. */
    @Test
    public void startShowsChooserThenSkipOpensHome() {
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // Started intents are only recorded, not launched, so each next screen is built here from
        // the intent the previous one sent.
        Intent launch = shadowOf(empty).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(empty.isFinishing());

        ActivityController<LaunchActivity> launchController = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        LaunchActivity launchActivity = launchController.get();
        assertTrue(launchActivity.findViewById(ResourceIds2.view_launch_sign_in_bt).isShown());
        launchActivity.findViewById(ResourceIds2.view_launch_skip_bt).performClick();
        // Moves the main looper's clock on by one second, so work the skip click posts with a
        // delay up to that has run before the started intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(launchActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        launchController.destroy();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity mainActivity = mainController.get();
        assertTrue(mainActivity.findViewById(R.id.go_to_camera).isShown());

        // The first back press only shows the toast and keeps the activity; only a second press
        // finishes it.
        mainActivity.onBackPressed();
        assertEquals(mainActivity.getString(R.string.again_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(mainActivity.isFinishing());
        mainActivity.onBackPressed();
        assertTrue(mainActivity.isFinishing());
        mainController.destroy();
    }

    /** The main screen's tabs switch root pages; a page a root page posts stacks on it, back pops it. */
    @Test
    public void mainScreenSwitchesTabsAndStacksPostedPages() {
        // Built with no intent, so the main screen opens on its default page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        assertTrue(main.findViewById(ResourceIds2.view_me_setting_tv).isShown());

        main.findViewById(ResourceIds2.view_me_setting_tv).performClick();
        // Runs the work the click posted, so the settings page is on screen before the asserts.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.toolbar.isShown());
        assertEquals(main.getString(StringIds2.setting), main.toolbar.getTitle().toString());
        // The page under the top one stays attached but hidden, so it no longer counts as shown.
        assertFalse(main.findViewById(ResourceIds2.view_me_setting_tv).isShown());

        // Back pops the posted page and does not finish the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(main.toolbar.isShown());
        assertTrue(main.findViewById(ResourceIds2.view_me_setting_tv).isShown());

        main.findViewById(R.id.main_tab_home).performClick();
        assertTrue(main.findViewById(R.id.go_to_camera).isShown());
    }
}
