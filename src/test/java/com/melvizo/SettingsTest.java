package com.melvizo;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.aitclient.AitClientInterface;
import com.example.aitclient.DroneStandIn;
import com.melvizo.activity.VideoActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.ParameterItem;
import unnamed.SettingsFragment;
import unnamed.SettingsPanelFragment;
import unnamed.UnitSystem;

import static com.melvizo.TestViews.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings panel opened from the flight screen's settings button, and its pages, against the
 * drone stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;

    @Before
    public void startFlightScreen() {
        DroneStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind real services by itself. This makes a bindService call for
        // ConnectionStatusService connect to a binder from a service Robolectric created, so the
        // flight screen gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionStatusService.class),
                Robolectric.setupService(ConnectionStatusService.class).onBind(null));
    }

    @After
    public void tearDown() {
        // Null when a test failed before openPanel built the activity. Driving pause, stop and
        // destroy lets the flight screen release what it holds before the next test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private SettingsPanelFragment openPanel() {
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        activity = controller.get();
        idle(2);
        activity.findViewById(R.id.layout_right_setting_iv).performClick();
        idle(2);
        return activity.settingsFragment;
    }

    /**
     * Advances the paused main looper's clock and runs whatever falls due; no real time passes.
     */
    private static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Types on the flight screen's own keyboard into the field, then presses "done". */
    private void type(EditText field, String text) {
        // The click comes first so the flight screen's keyboard targets this field.
        field.performClick();
        // Cleared so typed digits replace the shown value rather than join it. The empty-input
        // clamp case types nothing at all and depends on this.
        field.setText("");
        for (char c : text.toCharArray()) {
            // Digit keys are sent with the character itself as the key code.
            activity.keyboardHelper.onKey(c, null);
        }
        // Done commits the value. The second of looper time lets the send and any toast happen.
        activity.keyboardHelper.onKey(Keyboard.KEYCODE_DONE, null);
        idle(1);
    }

    /**
     * Searches newest first, so the latest matching message wins. Returns null when nothing
     * matching was sent, which the code-matching test relies on.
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

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle(1);
    }

    /**
     * Assumes the newest dialog is a confirm dialog with a message view.
     */
    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_confirm_message_tv)).getText().toString();
    }

    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive_bt).performClick();
        idle(1);
    }

    /** The settings button opens the panel on the general tab; the tabs switch pages; close hides it. */
    @Test
    public void panelOpensWithItsTabsAndCloses() {
        SettingsPanelFragment panel = openPanel();
        assertTrue(panel.isVisible());
        assertEquals(activity.getString(R.string.general_settings), panel.titleTv.getText().toString());
        // The tab of the page on show is the disabled one.
        assertFalse(panel.generalSettingTv.isEnabled());
        // Hidden unless the debug setting is on; see debugPageSendsChannelAndRate.
        assertEquals(View.GONE, panel.debugModeTv.getVisibility());

        tap(panel.rootView, R.id.camera_setting);
        assertEquals(activity.getString(R.string.camera_settings), panel.titleTv.getText().toString());
        assertTrue(panel.cameraFragment.isVisible());
        tap(panel.rootView, R.id.control_setting);
        assertTrue(panel.controllerFragment.isVisible());
        // Switching tabs hides the previous page.
        assertFalse(panel.cameraFragment.isVisible());
        tap(panel.rootView, R.id.vision_settings);
        assertTrue(panel.visionFragment.isVisible());

        tap(panel.rootView, R.id.setting_item_close_iv);
        // Close hides the fragment rather than removing it.
        assertTrue(panel.isHidden());
    }

    /** General: units saved; the limits the drone reports fill the page; limits and beginner mode sent. */
    @Test
    public void generalPageSavesUnitsAndSendsLimits() {
        SettingsFragment general = openPanel().generalFragment;
        tap(general.rootView, R.id.imperial_tv);
        // The unit choice is saved app-wide. The chosen button is then disabled, like a selected
        // tab.
        assertEquals(UnitSystem.IMPERIAL, App.getInstance().getUnits());
        assertFalse(general.imperialTv.isEnabled());

        // The drone's limits report (message 201): limits on, 120 m high, 500 m far.
        assertTrue(general.maximumAltitudeEt.isEnabled());
        assertEquals("120", general.maximumAltitudeEt.getText().toString());
        assertEquals("500", general.maximumFlightDistanceEt.getText().toString());

        type(general.maximumAltitudeEt, "300");
        // The trailing comma keeps item 1 from matching items 14, 180 or 181.
        assertEquals("{\"msg_id\":222,\"item\":1,\"param\":300}", lastSent("\"item\":1,"));
        type(general.setReturnAltEt, "50");
        assertEquals("{\"msg_id\":222,\"item\":14,\"param\":50}", lastSent("\"item\":14"));

        // Turning limits off sends 0 for both altitude (item 1) and distance (item 2) and locks
        // the fields.
        general.flightRestrictionsToggle.performClick();
        idle(2);
        assertEquals("{\"msg_id\":222,\"item\":1,\"param\":0}", lastSent("\"item\":1,"));
        assertEquals("{\"msg_id\":222,\"item\":2,\"param\":0}", lastSent("\"item\":2,"));
        assertFalse(general.maximumAltitudeEt.isEnabled());

        // Beginner mode goes out as item 0 and locks the limits toggle.
        general.beginnerModeToggle.performClick();
        idle(2);
        assertEquals("{\"msg_id\":222,\"item\":0,\"param\":1}", lastSent("\"item\":0,"));
        assertFalse(general.flightRestrictionsToggle.isEnabled());
    }

    /** The return-altitude row shows while the drone's version has it, also after the link drops and comes back. */
    @Test
    public void returnAltitudeRowStaysAfterReconnect() throws InterruptedException {
        SettingsFragment general = openPanel().generalFragment;
        assertEquals(View.VISIBLE, general.setReturnAltLayout.getVisibility());
        // Counted before the link drops, so the wait below only passes on a read asked after it
        // comes back.
        long asked = returnAltitudeReads();
        DroneStandIn.setPowered(false);
        // Eight seconds of looper time with the drone off, so the screen sees the link drop before
        // it returns.
        idle(8);
        DroneStandIn.setPowered(true);
        // Each version report the page handles asks for the return altitude again.
        waitFor(() -> returnAltitudeReads() > asked);
        assertEquals(View.VISIBLE, general.setReturnAltLayout.getVisibility());
    }

    /** The drone's own reports fill the general page: limits of 20 m and 30 m, firmware 2.10.0 with the return altitude. */
    @Test
    public void generalPageFollowsTheDronesReports() throws InterruptedException {
        // Powered off so only the reports injected below reach the page.
        DroneStandIn.setPowered(false);
        SettingsFragment general = openPanel().generalFragment;
        // Without a version report the row stays hidden.
        assertEquals(View.GONE, general.setReturnAltLayout.getVisibility());
        AitClientInterface.aitClientInfoCallback("{\"msg_id\":201,\"sys_id\":1,\"beginner_mode\":0,"
                + "\"fence_alt\":20,\"fence_radius\":30,\"front_led\":1,\"fence_switch\":1}");
        // Message 221 for item 100 carries the version. Handling it asks for the return altitude,
        // which the wait below watches for.
        AitClientInterface.aitClientInfoCallback(
                "{\"msg_id\":221,\"sys_id\":1,\"item\":100,\"result\":2,\"version\":\"2.10.0\"}");
        waitFor(() -> returnAltitudeReads() > 0);
        assertEquals(View.VISIBLE, general.setReturnAltLayout.getVisibility());
        assertTrue(general.maximumAltitudeEt.isEnabled());
        assertEquals("20", general.maximumAltitudeEt.getText().toString());
        assertEquals("30", general.maximumFlightDistanceEt.getText().toString());
    }

    /**
     * Counts only exact read requests (message 220, item 14), so writes of item 14 through message
     * 222 are not counted.
     */
    private static long returnAltitudeReads() {
        return DroneStandIn.received().stream().filter(s -> s.equals("{\"msg_id\":220,\"item\":14}")).count();
    }

    /** Rule: each limit is clamped to its range, the field shows the clamped value, a toast says so. */
    @Test
    public void limitsAreClampedToTheirRanges() {
        SettingsFragment general = openPanel().generalFragment;
        // Each row holds the field, the typed text, the key for lastSent, the value both the field
        // and the drone get, and the toast's text id. Ranges shown here: altitude 20 to 500,
        // distance 15 to 800, return altitude 15 to 100. "99999999999" is past the int range and
        // must still clamp to 500 rather than fail. Empty input clamps to the minimum.
        Object[][] cases = {
                {general.maximumAltitudeEt, "900", "\"item\":1,", "500", R.string.input_value_maximum},
                {general.maximumAltitudeEt, "5", "\"item\":1,", "20", R.string.input_value_minimum},
                {general.maximumAltitudeEt, "99999999999", "\"item\":1,", "500", R.string.input_value_maximum},
                {general.maximumFlightDistanceEt, "", "\"item\":2,", "15", R.string.input_value_minimum},
                {general.maximumFlightDistanceEt, "900", "\"item\":2,", "800", R.string.input_value_maximum},
                {general.setReturnAltEt, "3", "\"item\":14", "15", R.string.input_value_minimum},
                {general.setReturnAltEt, "150", "\"item\":14", "100", R.string.input_value_maximum},
        };
        for (Object[] c : cases) {
            EditText field = (EditText) c[0];
            type(field, (String) c[1]);
            assertEquals(c[3], field.getText().toString());
            // The sent param must be the clamped value, for example ":500}" after typing 900.
            assertTrue(lastSent((String) c[2]).endsWith(":" + c[3] + "}"));
            // The toast is the message text with the limit appended, for example the maximum text
            // followed by "500".
            assertEquals(activity.getString((Integer) c[4]) + c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Camera: recording size (item 181) and photo size (item 180) sent and kept as the camera confirms. */
    @Test
    public void cameraPagesSetRecordingAndPhotoSize() {
        SettingsPanelFragment panel = openPanel();
        tap(panel.rootView, R.id.camera_setting);
        tap(panel.cameraFragment.rootView, R.id.recording_settings_layout);
        assertEquals(activity.getString(R.string.recording_settings), panel.titleTv.getText().toString());
        ListView sizes = panel.recordingFragment.rootView.findViewById(R.id.media_size_list);
        // Picks the second size; its index is what goes out as the param.
        shadowOf(sizes).performItemClick(1);
        idle(2);
        assertEquals("{\"msg_id\":222,\"item\":181,\"param\":1}", lastSent("\"item\":181,"));
        assertEquals(1, App.getInstance().getHeightLimit());

        // Back returns to the camera page.
        tap(panel.rootView, R.id.setting_item_back_iv);
        tap(panel.cameraFragment.rootView, R.id.photos_settings_layout);
        sizes = panel.photosFragment.rootView.findViewById(R.id.media_size_list);
        shadowOf(sizes).performItemClick(2);
        idle(2);
        assertEquals("{\"msg_id\":222,\"item\":180,\"param\":2}", lastSent("\"item\":180,"));
        assertEquals(2, App.getInstance().getDistanceLimit());
    }

    /** Controller: code matching sends item 32 (hex bytes); an empty byte sends nothing; Wi-Fi password shown. */
    @Test
    public void controllerPagesMatchCodeAndShowWifiPassword() {
        SettingsPanelFragment panel = openPanel();
        tap(panel.rootView, R.id.control_setting);
        tap(panel.controllerFragment.rootView, R.id.code_matching_layout);
        // Each field is one hex byte in either case: 1a, 2B and 3c go out as 26, 43 and 60.
        panel.codeMatchingFragment.mac1Edit.setText("1a");
        panel.codeMatchingFragment.mac2Edit.setText("2B");
        // An empty byte blocks the send and shows the mac_null dialog instead.
        panel.codeMatchingFragment.mac3Edit.setText("");
        tap(panel.codeMatchingFragment.rootView, R.id.modify_tv);
        assertNull(lastSent("\"msg_id\":222,\"item\":32"));
        assertEquals(activity.getString(R.string.mac_null), latestDialogMessage());
        confirmLatestDialog();

        panel.codeMatchingFragment.mac3Edit.setText("3c");
        tap(panel.codeMatchingFragment.rootView, R.id.modify_tv);
        assertEquals("{\"msg_id\":222,\"item\":32,\"param\":[26,43,60]}", lastSent("\"item\":32"));
        // A refused change leaves "--" in the fields, which is not sent as a code.
        AitClientInterface.aitClientInfoCallback("{\"msg_id\":223,\"sys_id\":3,\"item\":32,\"result\":1}");
        idle(1);
        assertEquals("--", panel.codeMatchingFragment.mac1Edit.getText().toString());
        // Sends are counted before pressing modify again, so the check below shows "--" was not
        // sent.
        long sends = DroneStandIn.received().stream().filter(s -> s.contains("\"item\":32,\"param\"")).count();
        tap(panel.codeMatchingFragment.rootView, R.id.modify_tv);
        assertEquals(sends, DroneStandIn.received().stream().filter(s -> s.contains("\"item\":32,\"param\"")).count());
        assertEquals(activity.getString(R.string.mac_null), latestDialogMessage());
        confirmLatestDialog();

        tap(panel.rootView, R.id.setting_item_back_iv);
        tap(panel.controllerFragment.rootView, R.id.wifi_password_layout);
        idle(1);
        assertEquals("12345678", panel.wifiFragment.passwordText.getText().toString());
    }

    /** Battery, advanced and vision pages show what the drone reports. */
    @Test
    public void batteryAdvancedAndVisionPagesShowDroneState() {
        SettingsPanelFragment panel = openPanel();
        tap(panel.generalFragment.rootView, R.id.battery_information_layout);
        // Time for the drone's battery report to reach the page.
        idle(2);
        assertEquals("95%", panel.batteryFragment.remainingText.getText().toString());
        tap(panel.rootView, R.id.setting_item_back_iv);
        tap(panel.generalFragment.rootView, R.id.advanced_settings_layout);
        idle(2);
        assertEquals(activity.getString(R.string.state_on), panel.advancedFragment.frontLedText.getText().toString());
        tap(panel.rootView, R.id.vision_settings);
        idle(1);
        assertEquals(activity.getString(R.string.state_off), panel.visionFragment.obstacleDetectionText.getText().toString());
    }

    /** Compass calibration runs on the drone, locks the tabs while it runs, then says it succeeded. */
    @Test
    public void compassCalibrationLocksTabsAndSucceeds() {
        SettingsPanelFragment panel = openPanel();
        tap(panel.generalFragment.rootView, R.id.compass_calibrate_layout);
        panel.compassFragment.compassImage.performClick();
        // Confirms the start dialog; only then is item 6 sent.
        confirmLatestDialog();
        assertEquals("{\"msg_id\":222,\"item\":6,\"param\":1}", lastSent("\"item\":6,"));
        // The tabs stay locked while calibration runs.
        assertFalse(panel.cameraSettingTv.isEnabled());
        assertFalse(panel.controlSettingTv.isEnabled());
        idle(10);
        assertEquals(activity.getString(R.string.calibrate_succeed), latestDialogMessage());
        assertTrue(panel.cameraSettingTv.isEnabled());
        // Success returns the panel to the general page.
        assertEquals(activity.getString(R.string.general_settings), panel.titleTv.getText().toString());
    }

    /** Level calibration succeeds; then a failure report shows the failure dialog and unlocks the tabs. */
    @Test
    public void levelCalibrationSucceedsAndReportsFailure() {
        SettingsPanelFragment panel = openPanel();
        tap(panel.generalFragment.rootView, R.id.level_calibrate_layout);
        panel.levelFragment.imageView.performClick();
        confirmLatestDialog();
        assertEquals("{\"msg_id\":222,\"item\":6,\"param\":2}", lastSent("\"item\":6,"));
        idle(1);
        // Neither tab is usable while level calibration runs.
        assertFalse(panel.generalSettingTv.isEnabled() || panel.cameraSettingTv.isEnabled());
        idle(6);
        assertEquals(activity.getString(R.string.calibrate_succeed), latestDialogMessage());
        confirmLatestDialog();

        tap(panel.generalFragment.rootView, R.id.level_calibrate_layout);
        panel.levelFragment.imageView.performClick();
        confirmLatestDialog();
        assertFalse(panel.cameraSettingTv.isEnabled());
        // The flight controller then reports a failure on the link (message 253) and goes quiet.
        DroneStandIn.setPowered(false);
        AitClientInterface.aitClientInfoCallback(
                "{\"msg_id\":253,\"sys_id\":1,\"type\":1,\"param1\":\"calibration\",\"param2\":\"failed:\"}");
        idle(2);
        assertTrue(panel.cameraSettingTv.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure is shown in a ConfirmDialog that is still open two seconds later.
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.calibrate_failed_notify), latestDialogMessage());
    }

    /** Rule: with no answer from the drone, each calibration times out, says so and unlocks. */
    @Test
    public void calibrationTimesOutWhenTheDroneDoesNotAnswer() {
        SettingsPanelFragment panel = openPanel();
        // Off before calibration starts, so nothing answers.
        DroneStandIn.setPowered(false);
        tap(panel.generalFragment.rootView, R.id.compass_calibrate_layout);
        panel.compassFragment.compassImage.performClick();
        confirmLatestDialog();
        // The compass timeout falls within the one second of looper time that confirmLatestDialog
        // runs.
        assertEquals(activity.getString(R.string.sent_timeout), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.cameraSettingTv.isEnabled());

        // Cleared so the level check cannot pass on the compass toast.
        ShadowToast.reset();
        tap(panel.rootView, R.id.setting_item_back_iv);
        tap(panel.generalFragment.rootView, R.id.level_calibrate_layout);
        panel.levelFragment.imageView.performClick();
        confirmLatestDialog();
        // The level image stays disabled while waiting for an answer and is enabled again on
        // timeout.
        assertFalse(panel.levelFragment.imageView.isEnabled());
        idle(3);
        assertEquals(activity.getString(R.string.sent_timeout), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.levelFragment.imageView.isEnabled());
    }

    /** Debug tab (developer mode): channel and rate popups, sent as items 200 and 201. */
    @Test
    public void debugPageSendsChannelAndRate() {
        // Set before the panel opens; with this setting the debug tab shows.
        App.getInstance().setResolution(8);
        SettingsPanelFragment panel = openPanel();
        assertEquals(View.VISIBLE, panel.debugModeTv.getVisibility());
        tap(panel.rootView, R.id.debug_mode);
        panel.debugFragment.signalChannelPopup.performClick();
        panel.debugFragment.signalChannelPopup.popupWindow.performItemClick(0);
        panel.debugFragment.speedRatePopup.performClick();
        panel.debugFragment.speedRatePopup.popupWindow.performItemClick(3);
        idle(1);
        tap(panel.debugFragment.rootView, R.id.setting_data_bt);
        // The channel's number is the label text before its first "(", trimmed.
        String channel = panel.debugFragment.signalChannels.get(0);
        String param = ",\"param\":{\"channel\":" + channel.substring(0, channel.indexOf('(')).trim() + ",\"rate\":3}}";
        // Items 200 and 201 carry the same channel and rate object. Rate 3 matches the fourth
        // entry picked above.
        assertEquals("{\"msg_id\":222,\"item\":200" + param, lastSent("\"item\":200"));
        assertEquals("{\"msg_id\":222,\"item\":201" + param, lastSent("\"item\":201"));
    }

    /** Ground station: groups from parameters.xml, values from the drone's message 22, group rows and back. */
    @Test
    public void groundStationListsDroneParameters() throws InterruptedException {
        App.getInstance().setResolution(8);
        SettingsPanelFragment panel = openPanel();
        tap(panel.rootView, R.id.debug_mode);
        tap(panel.debugFragment.rootView, R.id.ground_station_layout);
        // Opening the page asks the drone for its parameters with message 21.
        assertEquals("{\"msg_id\":21}", lastSent("\"msg_id\":21"));
        ListView list = panel.groundStationFragment.rootView.findViewById(R.id.ground_lv);
        assertTrue(list.getAdapter().getCount() > 1);
        TextView tips = panel.groundStationFragment.tipsText;
        String merged = activity.getString(R.string.data_update_complete);
        // Each try gives 20 ms of real time for replies and half a second of looper time. 100
        // tries cap the wait at about 2 s real and 50 s of looper clock.
        for (int i = 0; i < 100 && !merged.contentEquals(tips.getText()); i++) { // merged once the burst ends
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(merged, tips.getText().toString());
        int groups = list.getAdapter().getCount();
        // Opening the third group swaps the list to that group's parameters.
        shadowOf(list).performItemClick(2);
        ParameterItem first = (ParameterItem) list.getAdapter().getItem(0);
        assertEquals("FENCE_ENABLE", first.getId());
        assertEquals("1", String.valueOf(first.getValue()));
        // The first back returns to the groups with the same count; the second leaves the ground
        // station.
        tap(panel.rootView, R.id.setting_item_back_iv);
        assertEquals(groups, list.getAdapter().getCount());
        tap(panel.rootView, R.id.setting_item_back_iv);
        assertTrue(panel.debugFragment.isVisible());
    }
}
