package com.melvizo;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.example.aitclient.DroneStandIn;
import com.melvizo.activity.AppSettingActivity;
import com.melvizo.activity.FmuUpgradeActivity;
import com.melvizo.activity.VideoActivity;
import com.melvizo.server.AccountHandlers;
import com.melvizo.server.StandInServer;
import com.melvizo.service.ConnectionStatusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.AboutFragment;
import unnamed.AppInfo;
import unnamed.FirmwareUpdater;
import unnamed.SettingsPanelFragment;

import static com.melvizo.TestViews.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The About page (versions, developer mode), the flight controller firmware upgrade through the
 * server and drone stand-ins, and the app's update check.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFirmwareTest {
    private StandInServer server;
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;

    @Before
    public void setUp() throws Exception {
        DroneStandIn.reset();
        server = new StandInServer().start();
        // Points the app at this test's server; it must be set before any activity is built.
        System.setProperty("melvizo.server", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Hands bindService the service's binder so that VideoActivity connects to it inside
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionStatusService.class),
                Robolectric.setupService(ConnectionStatusService.class).onBind(null));
    }

    @After
    public void tearDown() {
        // Null when the test built no VideoActivity, as in the update check.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Stopped after the activity is destroyed, so requests still open at teardown end against
        // a live server.
        server.stop();
    }

    private AboutFragment openAbout() {
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        activity = controller.get();
        idle(2);
        activity.findViewById(R.id.layout_right_setting_iv).performClick();
        idle(1);
        SettingsPanelFragment panel = activity.settingsFragment;
        panel.generalFragment.rootView.findViewById(R.id.about_layout).performClick();
        idle(2);
        return panel.aboutFragment;
    }

    private static void idle(int seconds) {
        // Runs the paused main looper while advancing its clock, so posted and delayed work up to
        // that point runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Searches newest first; returns null when nothing sent contains the part.
     */
    private static String lastSent(String part) {
        List<String> received = DroneStandIn.received();
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).contains(part)) {
                return received.get(i);
            }
        }
        return null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String latestConfirmMessage() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_message_tv));
    }

    /**
     * Each pair is two taps, so 4 pairs make the eight alternating taps.
     */
    private void tapAlternately(AboutFragment about, int pairs) {
        for (int i = 0; i < pairs; i++) {
            about.appVersionLayout.performClick();
            about.flightVersionLayout.performClick();
        }
        // idle(0) runs what is already posted without advancing the clock.
        idle(0);
    }

    /** About shows the app's version and the versions the drone reports (FC, air 51, FC-air 102). */
    @Test
    public void aboutShowsTheVersions() {
        AboutFragment about = openAbout();
        assertEquals(AppInfo.getVersionName(activity), text(about.appVersionText));
        assertEquals("2.3.1", text(about.flightVersionText));
        assertEquals("1.0.3", text(about.airVersionText));
        assertEquals("1.2.0", text(about.flightAirVersionText));
        assertEquals(View.VISIBLE, about.airVersionLayout.getVisibility());
        assertEquals(View.VISIBLE, about.flightAirVersionLayout.getVisibility());
    }

    /**
     * Rule: only eight taps alternating between the two version rows ask for the password; a wrong
     * password is refused and starts over; the right one shows the debug tab.
     */
    @Test
    public void developerModeNeedsAlternateTapsAndThePassword() {
        AboutFragment about = openAbout();
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 8; i++) {
            about.flightVersionLayout.performClick();
        }
        // Eight taps on one row open no dialog: the latest dialog is still the one from before.
        assertSame(before, ShadowDialog.getLatestDialog());

        tapAlternately(about, 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        about.passwordInput.setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The app's wrong-password toast; the debug tab stays hidden.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.settingsFragment.debugModeTv.getVisibility());

        // After a wrong password the taps count again from zero.
        tapAlternately(about, 4);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        about.passwordInput.setText("DEBUG_PASSWORD");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(View.VISIBLE, activity.settingsFragment.debugModeTv.getVisibility());
    }

    /**
     * Firmware: download from the server with progress, install on the flight controller,
     * FmuUpgradeActivity follows the progress (208) and closes on the result (217), success dialog.
     */
    @Test
    public void firmwareUpgradeRunsFromDownloadToResult() throws Exception {
        // Without mounted storage the download is refused; see the next test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutFragment about = openAbout();
        assertEquals(View.VISIBLE, about.fmuUpdateLayout.getVisibility());
        about.fmuUpdateButton.performClick();
        // The download runs off the main thread, so waitFor polls until the button offers install.
        waitFor(() -> text(about.fmuUpdateButton).equals(activity.getString(R.string.install)));
        assertEquals(100, about.fmuProgressBar.getProgress());
        assertEquals(activity.getString(R.string.download_complete), text(about.fmuProgressStatusText));
        File file = new File(FirmwareUpdater.getInstance().getDownloadDir() + FirmwareUpdater.FILE_NAME);
        // The saved file must be exactly as long as the firmware the server holds.
        assertEquals(server.files.get("firmware/" + FirmwareUpdater.FILE_NAME).length, file.length());

        about.fmuUpdateButton.performClick();
        // The install request (216) names the downloaded file.
        assertTrue(lastSent("\"msg_id\":216").contains(FirmwareUpdater.FILE_NAME));
        idle(1);
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(FmuUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // Robolectric only records the started intent, so the upgrade screen is built from it by
        // hand.
        FmuUpgradeActivity screen = Robolectric.buildActivity(FmuUpgradeActivity.class, upgrade).setup().get();
        idle(2);
        assertEquals(100, screen.progressBar.getProgress());
        idle(1);
        // One more second brings the result (217), which closes the screen and shows the success
        // dialog.
        assertTrue(screen.isFinishing());
        assertEquals(activity.getString(R.string.upgrade_success), latestConfirmMessage());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Error paths: no storage refuses the download; a server without the firmware is a network error
     * and starts no download; cancel deletes the file and resets the button;
     * installing a file that is gone ends in the failure dialog and offers install again.
     */
    @Test
    public void firmwareRefusesWithoutStorageCancelsAndReportsFailure() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AboutFragment about = openAbout();
        about.fmuUpdateButton.performClick();
        waitFor(() -> activity.getString(R.string.no_mounted_sd_card).equals(ShadowToast.getTextOfLatestToast()));
        // The refused download leaves the button on its starting label.
        assertEquals(activity.getString(R.string.download_start), text(about.fmuUpdateButton));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without the file the server answers with an error, which the app reports as a network
        // error; the file is put back afterwards.
        byte[] firmware = server.files.remove("firmware/" + FirmwareUpdater.FILE_NAME);
        // Cleared so that waitFor does not see the earlier toast.
        ShadowToast.reset();
        about.fmuUpdateButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, about.fmuProgressLayout.getVisibility());
        server.files.put("firmware/" + FirmwareUpdater.FILE_NAME, firmware);

        about.fmuUpdateButton.performClick();
        // One main-thread task at a time, so the tap lands while the download runs, however fast it is.
        for (int i = 0; i < 100 && !text(about.fmuUpdateButton).equals(activity.getString(R.string.download_cancelled)); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).runOneTask();
        }
        // The tap started the download, so the button now offers cancel.
        assertEquals(activity.getString(R.string.download_cancelled), text(about.fmuUpdateButton));
        about.fmuUpdateButton.performClick();
        Thread.sleep(300); // lets the stopped download thread end
        idle(1);
        File file = new File(FirmwareUpdater.getInstance().getDownloadDir() + FirmwareUpdater.FILE_NAME);
        // Cancelling deletes the partly downloaded file and resets the progress and button.
        assertFalse(file.exists());
        assertEquals(View.GONE, about.fmuProgressLayout.getVisibility());
        assertEquals(activity.getString(R.string.download_start), text(about.fmuUpdateButton));

        about.fmuUpdateButton.performClick();
        waitFor(() -> text(about.fmuUpdateButton).equals(activity.getString(R.string.install)));
        // Removing the finished file makes the next install fail.
        assertTrue(file.delete());
        about.fmuUpdateButton.performClick();
        idle(2);
        // The app's flight controller upgrade failure text; the button stays visible for another
        // try.
        assertEquals("飞控升级失败", latestConfirmMessage());
        assertEquals(View.VISIBLE, about.fmuUpdateButton.getVisibility());
    }

    /** The app's update check asks the server: the same build is "latest", no server is an error (a newer one: MePagesTest). */
    @Test
    public void updateCheckReportsWhatTheServerHolds() throws Exception {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The server reports this very build as latest, so the app must say it is up to date.
        AccountHandlers.of(server).latestVersion = AppInfo.getVersionName(settings);
        settings.findViewById(R.id.check_for_updates_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());

        // With the server gone the check fails, and the error toast is shown instead.
        server.stop();
        ShadowToast.reset();
        settings.findViewById(R.id.check_for_updates_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.check_for_updates_error), ShadowToast.getTextOfLatestToast());
    }
}
