package com.melvizo;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.aitclient.AitClientInterface;
import com.example.aitclient.DroneStandIn;
import com.melvizo.activity.VideoActivity;
import com.melvizo.service.ConnectionStatusService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.GpsLocationManager;
import unnamed.StoragePaths;
import unnamed.FlightScreenUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flight screen's jobs, each from VideoActivity as the user reaches it, against the drone
 * stand-in: what the drone received, and what the screen or the file system shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

    private ConnectionStatusService service;
    private ActivityController<VideoActivity> controller;
    private VideoActivity screen;

    @Before
    public void setUp() {
        DroneStandIn.reset();
        // one phone, one app: the location singleton must not keep the previous test's application
        GpsLocationManager.INSTANCE.context = null;
        // Cleared as well, so a position from an earlier test cannot stand in for this test's
        // phone location.
        GpsLocationManager.INSTANCE.lastLocation = null;
    }

    @After
    public void tearDown() {
        // Each test gets a fresh instance, so these stay null when a test fails before open(). The
        // activity goes first, while the service it binds to still exists.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.onUnbind(null);
            service.onDestroy();
        }
        // Reset again after teardown, so messages sent while the screen shuts down do not reach
        // the next test's received() list.
        DroneStandIn.reset();
    }

    /** Live video: the camera's config reply starts the stream and its frames reach the renderer. */
    @Test
    public void liveVideoStartsWhenCameraReportsItsConfig() {
        open();
        assertTrue(DroneStandIn.received().contains("{\"msg_id\":220,\"item\":181}"));
        assertNotNull(screen.rtspUrl);
        // a frame drawn into the renderer re-arms the frame watchdog (message 7)
        assertTrue(screen.handler.hasMessages(7));
        // Capture is only offered once the camera link is up.
        assertTrue(screen.takePhotoButton.isEnabled());
    }

    /** Link status: connected while the three parts keep sending; disconnected, capture off, once they stop. */
    @Test
    public void linkStatusFollowsHeartbeats() {
        open();
        assertEquals(screen.getString(R.string.connected), text(R.id.video_top_tv1));
        // a fresh link reads the camera and controller versions
        assertTrue(DroneStandIn.received().contains("{\"msg_id\":220,\"item\":102}"));
        assertTrue(DroneStandIn.received().contains("{\"msg_id\":220,\"item\":51}"));

        DroneStandIn.setPowered(false);
        // run() moves in 250 ms steps, so this is 20 steps, each followed by settle().
        run(5000);
        assertEquals(screen.getString(R.string.connected), text(R.id.video_top_tv1));
        // 6 s after the last keep-alive; the camera's after its last stream report (+1.5 s)
        run(5000);
        assertEquals(screen.getString(R.string.disconnected), text(R.id.video_top_tv1));
        // without the camera link there is nothing to capture
        assertFalse(screen.takePhotoButton.isEnabled());
        assertFalse(screen.takeVideoButton.isEnabled());
    }

    /**
     * Photo: 224 sent, the accepted reply writes skyview_*.jpg from the next frame, then a toast.
     * (Robolectric has no YuvImage encoder, so the file stays empty here.)
     */
    @Test
    public void takePhotoWritesJpegFromNextFrame() {
        open();
        screen.findViewById(R.id.take_photo_iv).performClick();
        assertEquals("{\"msg_id\":224,\"take_photo\":1}", last(224));
        run(1000);
        // Only names of the form skyview_ plus fourteen digits plus .jpg count, so other files in
        // the folder do not change the count.
        File[] photos = new File(StoragePaths.getImageDir()).listFiles((dir, name) ->
                name.matches("skyview_\\d{14}\\.jpg"));
        assertEquals(1, photos.length);
        assertEquals(screen.getString(R.string.take_photos_succeed), ShadowToast.getTextOfLatestToast());
    }

    /** Photo into an image folder that cannot be made: the video goes on and no "Photo saved" shows. */
    @Test
    public void photoThatCannotBeWrittenIsNotShownAsSaved() throws Exception {
        open();
        File images = new File(StoragePaths.getImageDir());
        // File.delete() only removes an empty directory, so this also checks that nothing was
        // saved there before. A plain file then takes its name, which keeps the folder from being
        // made again.
        assertTrue(images.delete());
        assertTrue(images.createNewFile());
        screen.findViewById(R.id.take_photo_iv).performClick();
        run(1000);
        // A pending frame watchdog shows frames still reach the renderer after the failed write.
        assertTrue(screen.handler.hasMessages(7));
        assertNotEquals(screen.getString(R.string.take_photos_succeed), ShadowToast.getTextOfLatestToast());
    }

    /** Video: 226 start records to skyview_*.mp4 with the timer shown; the second tap stops both and hands the file to the media scanner. */
    @Test
    public void recordVideoWritesMp4UntilStopped() {
        open();
        screen.findViewById(R.id.take_video_iv).performClick();
        assertEquals("{\"msg_id\":226,\"record_video\":1}", last(226));
        // Gives the 226 reply time to arrive and the timer time to show.
        run(2000);
        assertEquals(View.VISIBLE, screen.recordChronometerGroup.getVisibility());
        File video = new File(screen.recordPath);
        assertTrue(video.getName().matches("skyview_\\d{14}\\.mp4"));
        assertEquals(new File(StoragePaths.getVideoDir()), video.getParentFile());

        // The tap guard counts wall-clock time, and run() only advances the looper, so a real
        // sleep is needed before the second tap.
        sleepPastTapGuard(1000);
        screen.findViewById(R.id.take_video_iv).performClick();
        assertEquals("{\"msg_id\":226,\"record_video\":0}", last(226));
        run(1000);
        assertEquals(View.GONE, screen.recordChronometerGroup.getVisibility());
        assertEquals(screen.getString(R.string.end_recording), ShadowToast.getTextOfLatestToast());
        // Only the stop hands the finished file to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(screen.recordPath));
    }

    /** Take-off then land, each confirmed on the slide popup; the buttons follow the drone's state. */
    @Test
    public void takeOffThenLand() {
        open();
        // On the ground there is nothing to return from.
        assertFalse(screen.returnButton.isEnabled());
        screen.findViewById(R.id.video_left_qifei).performClick();
        slide();
        assertEquals("{\"msg_id\":222,\"item\":3}", last(222));
        run(2000);
        assertTrue(screen.returnButton.isEnabled());

        screen.findViewById(R.id.video_left_qifei).performClick();
        slide();
        assertEquals("{\"msg_id\":222,\"item\":4,\"param\":1}", last(222));
        // Landing takes longer than a take-off's 2 s. flightMode reads 1 again here, where
        // takeOff() expects 2 once airborne.
        run(9000);
        assertEquals(1, screen.flightMode);
        assertFalse(screen.returnButton.isEnabled());
    }

    /** A take-off the drone refuses (already flying) shows the failure as an event line. */
    @Test
    public void refusedTakeOffShowsFailure() {
        open();
        screen.findViewById(R.id.video_left_qifei).performClick();
        slide();
        run(200);
        // the screen still shows "on the ground" until the next state report: a second take-off
        screen.findViewById(R.id.video_left_qifei).performClick();
        slide();
        run(200);
        // The refusal carries result code 1, shown with the same text the screen builds for it.
        assertTrue(lines().contains(FlightScreenUtils.getResultText(screen, 1)));
    }

    /** Return home: only offered in flight; once sent, the drone's return mode locks both buttons. */
    @Test
    public void returnHome() {
        open();
        takeOff();
        screen.findViewById(R.id.video_left_fanhang).performClick();
        slide();
        assertEquals("{\"msg_id\":222,\"item\":5}", last(222));
        run(2000);
        // the drone heads home and lands there: no further commands offered meanwhile
        assertFalse(screen.returnButton.isEnabled());
        assertFalse(screen.takeoffButton.isEnabled());
    }

    /** Follow-me: item 7 on, then the phone's position (144) every second, then item 7 off. */
    @Test
    public void followMeSendsPhonePosition() throws InterruptedException {
        // Location is switched on before open(), so the screen finds GPS enabled and a last known
        // fix when it starts.
        Location phone = phoneLocation(true);
        open();
        // the first fix picks the map for this region, the next one reaches that map
        shadowOf(locationManager()).simulateLocation(phone);
        run(500);
        shadowOf(locationManager()).simulateLocation(phone);
        takeOff();
        screen.findViewById(R.id.smart_follow).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.follow_window_ensure).performClick();
        assertEquals("{\"msg_id\":222,\"item\":7,\"param\":{\"switch\":1,\"height\":10}}", last(222));
        shadowOf(locationManager()).simulateLocation(phone);
        // the follow timer ticks in real time: its first tick came before the fix, wait for the next
        Thread.sleep(1100);
        run(100);
        // Coordinates go out as degrees × 10^7 (47.5 → 475000000, 8.25 → 82500000), and the
        // altitude in whole metres (400).
        assertEquals("{\"msg_id\":144,\"lat\":475000000,\"lon\":82500000,\"alt\":400}", last(144));

        screen.findViewById(R.id.smart_follow).performClick();
        confirm();
        assertEquals("{\"msg_id\":222,\"item\":7,\"param\":{\"switch\":0}}", last(222));
        assertEquals(screen.getString(R.string.end_following), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.following);
    }

    /** Follow-me is refused on the ground (caution dialog) and without the phone's GPS (event line). */
    @Test
    public void followMeNeedsFlightAndGps() {
        // Location off and no last known fix: the phone has no GPS for the screen.
        phoneLocation(false);
        open();
        screen.findViewById(R.id.smart_follow).performClick();
        assertEquals(screen.getString(R.string.follow_caution), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        takeOff();
        screen.findViewById(R.id.smart_follow).performClick();
        assertTrue(lines().contains(screen.getString(R.string.not_gps)));
        // Neither a position nor a follow switch may reach the drone when it is refused.
        assertNull(last(144));
        assertFalse(DroneStandIn.received().toString().contains("\"item\":7"));
    }

    /** Zoom and tap-to-focus on the zoom camera (type 103): 183 with the level, 184, zoom shown. */
    @Test
    public void zoomAndFocusOnZoomCamera() {
        DroneStandIn.setCameraType(103);
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.focal_layout).getVisibility());
        screen.findViewById(R.id.focal_plus_ib).performClick();
        // One tap on plus asks for level 2. The label changes only after the run below, not on the
        // tap itself.
        assertEquals("{\"msg_id\":222,\"item\":183,\"param\":2}", last(222));
        run(2000);
        assertEquals("x2", text(R.id.focal_tv));

        // Down and up 50 ms apart and 10 px apart count as a tap on the video.
        tapVideo();
        assertEquals("{\"msg_id\":222,\"item\":184}", last(222));
    }

    /** Other cameras offer no zoom, and a tap on the video sends no focus. */
    @Test
    public void noZoomOrFocusOnOtherCameras() {
        open();
        assertEquals(View.GONE, screen.findViewById(R.id.focal_layout).getVisibility());
        tapVideo();
        assertFalse(DroneStandIn.received().toString().contains("\"item\":184"));
    }

    /** Telemetry from the drone's reports: battery, satellites, height, speeds, remaining time. */
    @Test
    public void telemetryShown() {
        open();
        assertEquals("95%", text(R.id.video_top_dianliang_txt));
        assertEquals("14", text(R.id.video_top_gps_txt));
        assertTrue(text(R.id.video_top_tv2).startsWith("H:0"));
        assertTrue(text(R.id.video_bottom_horizontal_speed).startsWith("H.S:0"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.battery_information_layout).getVisibility());
        // On the ground there is no remaining flight time to show. After take-off it becomes whole
        // minutes.
        assertEquals("--:--", text(R.id.remaining_time_tv));
        takeOff();
        assertTrue(text(R.id.remaining_time_tv).matches("\\d+ min"));
    }

    /** Low battery (under 40 %) while flying warns; an obstacle report shows the radar, then clears. */
    @Test
    public void lowBatteryAndObstacleWarnings() {
        open();
        takeOff();
        // A battery value of 30 is under the 40 % line and arrives while flying, so the warning
        // line must show. The battery text is read without idling the looper.
        AitClientInterface.aitClientInfoCallback("{\"msg_id\":1,\"sys_id\":1,\"battery_remaining\":30,"
                + "\"voltage_battery\":11300,\"onboard_control_sensors_health\":17301567}");
        assertEquals("30%", text(R.id.video_top_dianliang_txt));
        assertTrue(lines().contains(screen.getString(R.string.voltage_message)));

        AitClientInterface.aitClientInfoCallback("{\"msg_id\":102,\"sys_id\":1,\"obstacles_dis\":3.456}");
        // The obstacle views are only updated once the main looper runs, unlike the battery text
        // above.
        shadowOf(getMainLooper()).idle();
        assertSame(screen.parentLayout, screen.radarView.getParent());
        // 3.456 is shown rounded to two decimals.
        assertEquals("3.46 m", screen.distanceTv.getText().toString());
        assertEquals(View.VISIBLE, screen.radarWarnRl.getVisibility());
        // With no further obstacle report, the radar leaves its parent within 2.5 s.
        run(2500);
        assertNull(screen.radarView.getParent());
    }

    /** A tap on the inset swaps map and video; a second tap swaps them back. */
    @Test
    public void mapVideoSwap() {
        open();
        // The swap moves this very LayoutParams object between the two layouts, so assertSame
        // compares identity, not equal sizes.
        ViewGroup.LayoutParams full = screen.findViewById(R.id.video_video_layout).getLayoutParams();
        screen.findViewById(R.id.video_map_click_layout).performClick();
        assertSame(full, screen.findViewById(R.id.video_map_layout).getLayoutParams());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_type_iv).getVisibility());
        // A second swap tap within the guard's 500 ms of wall-clock time would be dropped.
        sleepPastTapGuard(500);
        screen.findViewById(R.id.video_map_click_layout).performClick();
        assertSame(full, screen.findViewById(R.id.video_video_layout).getLayoutParams());
        assertEquals(View.GONE, screen.findViewById(R.id.map_type_iv).getVisibility());
    }

    /**
     * Settings open over the video; a touch outside or BACK closes them; BACK then hides an open
     * number keyboard; the exit button leaves.
     */
    @Test
    public void settingsOverlayOpensAndCloses() {
        open();
        screen.findViewById(R.id.layout_right_setting_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.settingsFragment.isVisible());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.video_top_layout).getVisibility());
        // A touch at (5, 5) on the transparent layer counts as outside the settings panel.
        screen.findViewById(R.id.transparent_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertFalse(screen.settingsFragment.isVisible());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_top_layout).getVisibility());

        screen.findViewById(R.id.layout_right_setting_iv).performClick();
        shadowOf(getMainLooper()).idle();
        back();
        shadowOf(getMainLooper()).idle();
        assertFalse(screen.settingsFragment.isVisible());
        assertFalse(screen.isFinishing());
        // With settings closed, the height field opens the number keyboard, which BACK must close
        // before it could leave the screen.
        screen.findViewById(R.id.plain_train_popup_height).performClick();
        assertTrue(screen.keyboardHelper.isShowing());
        back();
        assertFalse(screen.keyboardHelper.isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.layout_right_back_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    /** USB connected: tethering prompt, "go to settings" opens them; USB removed closes the prompt. */
    @Test
    public void usbTetheringPrompt() {
        open();
        // Prompt only: the app cannot switch tethering on itself, it only opens the system's
        // tethering settings.
        usb(true);
        assertEquals(screen.getString(R.string.open_usb_tethering), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive_bt).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.settings.TetherSettings", settings.getComponent().getClassName());

        // Unplugging and plugging in again must bring the prompt back, not leave it closed.
        usb(false);
        usb(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        usb(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- steps ------------------------------------------------------------------------------

    /** Opens the flight screen as the app does (service bound) and lets the link come up. */
    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow hands this instance to the activity's bindService, so it must be set up
        // before the activity is built.
        service = Robolectric.setupService(ConnectionStatusService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ConnectionStatusService.class), service.onBind(null));
        // setup() runs create through resume. run(2000) then lets the link come up and the first
        // reports arrive.
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        screen = controller.get();
        run(2000);
    }

    private void takeOff() {
        screen.findViewById(R.id.video_left_qifei).performClick();
        slide();
        run(2000);
        assertEquals(2, screen.flightMode);
    }

    /** Pushes the slider of the confirm popup to its end, as the user's finger does. */
    private void slide() {
        assertTrue(screen.popup.isShowing());
        SeekBar slider = screen.popup.getContentView().findViewById(R.id.option_slider);
        // Calls the listener directly with fromUser true and the maximum progress, instead of
        // dispatching touches. MapTest's slideToConfirm() drags with real touch events instead.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, slider.getMax(), true);
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_confirm_positive_bt).performClick();
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_confirm_message_tv)).getText().toString();
    }

    private void tapVideo() {
        View video = screen.findViewById(R.id.video_touch_view);
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 110, 0));
    }

    /** The screen drops a second capture or swap tap within this many ms of wall-clock time. */
    private static void sleepPastTapGuard(long millis) {
        try {
            // 20 ms on top of the guard, so the second tap lands past it and not on its edge.
            Thread.sleep(millis + 20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void back() {
        // Calls onKeyDown directly, so only the screen's own BACK handling is tested.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void usb(boolean connected) {
        Intent intent = new Intent("android.hardware.usb.action.USB_STATE");
        intent.putExtra("connected", connected);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The broadcast reaches its receiver only when the main looper runs.
        shadowOf(getMainLooper()).idle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The phone's own position, with location switched on or off. */
    private static Location phoneLocation(boolean enabled) {
        LocationManager manager = locationManager();
        // Location switched on or off together with both providers. The screen sees no GPS only if
        // all three agree.
        shadowOf(manager).setLocationEnabled(enabled);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(47.5);
        location.setLongitude(8.25);
        location.setAltitude(400);
        // A fix stamped with the current time, so the screen does not take it for an old one.
        location.setTime(System.currentTimeMillis());
        if (enabled) {
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        return location;
    }

    // ---- reading ----------------------------------------------------------------------------

    /**
     * Runs the app for the given looper time in 250 ms steps; after each step the event bus's
     * background thread (link watchdogs, version reads) is let finish before the clock moves on.
     */
    static void run(long millis) {
        // run(1000) makes four steps of 250 ms. run(200) makes one step of 200 ms, because of the
        // min() below.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(250, millis - t)));
            settle();
        }
    }

    /** Idles the main looper until it and the event bus's background thread have nothing left. */
    static void settle() {
        // Bounded at 400 tries of about 5 ms each, so a background thread that never goes idle
        // fails the test after roughly 2 s instead of hanging it.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            if (backgroundIdle() && shadowOf(getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("event bus background thread still busy");
    }

    /** No background event queued, and the background poster (if any) waiting for the next one. */
    private static boolean backgroundIdle() {
        try {
            // Reads EventBus internals by field name. A queued but not yet taken event counts as
            // busy.
            Object poster = field(EventBus.getDefault(), "backgroundPoster");
            if (field(field(poster, "queue"), "head") != null) {
                return false;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Any thread with BackgroundPoster on its stack counts as idle only while it waits in
        // PendingPostQueue.poll in TIMED_WAITING. A thread that is running an event, or has not
        // reached the wait yet, counts as busy. With no such thread, the bus is idle.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            boolean poster = false;
            boolean waiting = false;
            for (StackTraceElement frame : entry.getValue()) {
                poster |= frame.getClassName().endsWith("eventbus.BackgroundPoster");
                waiting |= frame.getClassName().endsWith("eventbus.PendingPostQueue") && frame.getMethodName().equals("poll");
            }
            if (poster && !(waiting && entry.getKey().getState() == Thread.State.TIMED_WAITING)) {
                return false;
            }
        }
        return true;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField only sees fields of the object's exact class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The last JSON with this msg_id the drone received, or null. */
    static String last(int msgId) {
        String found = null;
        for (String json : DroneStandIn.received()) {
            // The comma or the closing brace must follow the id, so last(22) never picks up a
            // message with msg_id 222. The loop keeps the last match in received order.
            if (json.startsWith("{\"msg_id\":" + msgId + ",") || json.equals("{\"msg_id\":" + msgId + "}")) {
                found = json;
            }
        }
        return found;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The event lines the screen shows. */
    private List<String> lines() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < screen.eventTextLayout.getChildCount(); i++) {
            // Each event line is a row holding its own event_text_tv.
            texts.add(((TextView) screen.eventTextLayout.getChildAt(i).findViewById(R.id.event_text_tv))
                    .getText().toString());
        }
        return texts;
    }
}
