package com.melvizo;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.example.aitclient.AitClientInterface;
import com.example.aitclient.DroneStandIn;
import com.example.aitclient.H264Codec;
import com.melvizo.service.ConnectionStatusService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CameraCommandEvent;
import unnamed.CameraConfigEvent;
import unnamed.FmuVersionEvent;
import unnamed.FocusEvent;
import unnamed.IdNamePair;
import unnamed.ModifyResultEvent;
import unnamed.ResultWrapper;
import unnamed.SysIdEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The drone link below the flight screen: how aitClientInfoCallback turns the drone's JSON into
 * events, and ConnectionStatusService's keep-alive watchdogs.
 */
@RunWith(RobolectricTestRunner.class)
public class DroneLinkTest {

    /** Every event posted on the bus, in order, as a short text. */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set only by the tests that start the service. tearDown shuts it down if it was started.
     */
    private ConnectionStatusService service;

    @Before
    public void setUp() {
        DroneStandIn.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.onUnbind(null);
            service.onDestroy();
        }
        DroneStandIn.reset();
    }

    /**
     * POSTING runs this handler on the caller's thread. Events from info() are therefore recorded
     * before info() returns, and take() can follow at once.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Object event) {
        String text;
        if (event instanceof SysIdEvent) {
            text = "sys " + ((SysIdEvent) event).getValue();
        } else if (event instanceof ResultWrapper) {
            text = ((ResultWrapper) event).getResult() + " " + ((ResultWrapper) event).isSucceed();
        } else if (event instanceof ModifyResultEvent) {
            text = "modify " + ((ModifyResultEvent) event).getItem() + " " + ((ModifyResultEvent) event).getResult();
        } else if (event instanceof FocusEvent) {
            text = "focus " + ((FocusEvent) event).getCommand() + " " + ((FocusEvent) event).getValue();
        } else if (event instanceof IdNamePair) {
            text = "version " + ((IdNamePair) event).getCode() + " " + ((IdNamePair) event).getLabel();
        } else if (event instanceof FmuVersionEvent) {
            FmuVersionEvent status = (FmuVersionEvent) event;
            text = "fmu " + status.getVersion() + " " + status.getSoftwareVersion() + " " + status.getHardwareVersion();
        } else if (event instanceof CameraCommandEvent) {
            text = "camera " + ((CameraCommandEvent) event).getCommand();
        } else {
            text = event.getClass().getSimpleName();
        }
        events.add(text);
    }

    /** The service's first-contact read (102) reaches the drone and its reply comes back as IdNamePair. */
    @Test
    public void commandReachesDroneAndReplyComesBack() {
        service = Robolectric.setupService(ConnectionStatusService.class);
        // Message 0 from sys_id 1 is the first contact that makes the service send the 220/102
        // read.
        info("{\"msg_id\":0,\"sys_id\":1,\"fly_mode\":\"定点模式\",\"unlock\":false,\"system_status\":3}");
        FlightTest.run(500);
        assertTrue(DroneStandIn.received().contains("{\"msg_id\":220,\"item\":102}"));
        assertTrue(events.contains("version 102 1.2.0"));
    }

    /** Dispatch: sys_id optional but posted first; missing keys and unknown ids post nothing more. */
    @Test
    public void dispatchRules() {
        info("{\"msg_id\":223,\"item\":3,\"result\":2}");
        // Without sys_id, no SysIdEvent is posted. The message itself is still handled.
        assertEquals(List.of("modify 3 2"), take());

        info("{\"msg_id\":223,\"sys_id\":1,\"item\":5,\"result\":1}");
        // With sys_id present, the SysIdEvent comes before the message's own event.
        assertEquals(List.of("sys 1", "modify 5 1"), take());

        // message 0 needs its sys_id; message 1 needs all its keys
        info("{\"msg_id\":0,\"fly_mode\":\"定点模式\",\"unlock\":false,\"system_status\":3}");
        info("{\"msg_id\":1,\"sys_id\":1,\"battery_remaining\":50}");
        info("{\"msg_id\":999,\"sys_id\":3}");
        // Only "sys 1", from message 1, and "sys 3" come through. Message 0 without sys_id posts
        // nothing at all.
        assertEquals(List.of("sys 1", "sys 3"), take());

        // reads: failures of 181 post nothing, of 183 a FocusEvent; 100 splits the version
        info("{\"msg_id\":221,\"sys_id\":2,\"item\":181,\"result\":1}");
        info("{\"msg_id\":221,\"sys_id\":2,\"item\":183,\"result\":1}");
        info("{\"msg_id\":221,\"sys_id\":1,\"item\":100,\"result\":2,\"version\":\"2.3.1\"}");
        info("{\"msg_id\":222,\"sys_id\":2,\"item\":184,\"result\":2}");
        // Version "2.3.1" splits into "2.3" and "1". Item 181 with result 1 posts only its sys_id.
        // Item 183 with result 1 still posts a FocusEvent.
        assertEquals(List.of("sys 2", "sys 2", "focus 183 1", "sys 1", "fmu 2.3.1 2.3 1", "sys 2", "camera 184"),
                take());

        // a version in another form posts no version, and the link goes on
        info("{\"msg_id\":221,\"sys_id\":1,\"item\":100,\"result\":2,\"version\":\"231\"}");
        info("{\"msg_id\":221,\"sys_id\":1,\"item\":100,\"result\":2,\"version\":\"V2.3.1\"}");
        info("{\"msg_id\":221,\"sys_id\":1,\"item\":100,\"result\":2,\"version\":\"2.3.1.4\"}");
        // Each of these posts only its sys_id. The exception, if any, does not escape the
        // callback.
        assertEquals(List.of("sys 1", "sys 1", "sys 1"), take());
    }

    /** An encoder taking semi-planar color gets the YV12 frame's U and V as interleaved pairs. */
    @Test
    public void semiPlanarEncoderGetsInterleavedColor() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16))
                        .setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        // The shadow encoder copies its 384-byte input to its output, so the output shows the
        // layout the app prepared.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(384, 384,
                (in, out) -> out.put(in)));
        // A 16×16 frame: Y is 16×16 = 256 bytes, and V and U are 8×8 = 64 bytes each, 384 bytes in
        // all.
        H264Codec codec = new H264Codec(0, 16, 16, 30, 1000000);
        // YV12: Y plane of 1s, then V plane of 2s, then U plane of 3s
        byte[] frame = new byte[384];
        Arrays.fill(frame, 0, 256, (byte) 1);
        Arrays.fill(frame, 256, 320, (byte) 2);
        Arrays.fill(frame, 320, 384, (byte) 3);
        // Twice the frame size, so the copied frame fits.
        byte[] encoded = new byte[384 * 2];
        // the first call only learns the output format; the second gets the frames
        codec.encode(frame, encoded);
        assertTrue(codec.encode(frame, encoded) >= 384);
        codec.close();
        // Y keeps bytes 0–255. From 256 the chroma runs as 64 pairs, U first (3) then V (2), up to
        // byte 383.
        assertEquals(1, encoded[255]);
        assertEquals(3, encoded[256]);
        assertEquals(2, encoded[257]);
        assertEquals(3, encoded[382]);
        assertEquals(2, encoded[383]);
    }

    /** Watchdogs: a part is up from its first keep-alive, each one re-arms 6 s, silence drops it. */
    @Test
    public void watchdogsDropALinkSixSecondsAfterItsLastKeepAlive() {
        DroneStandIn.setPowered(false);
        service = Robolectric.setupService(ConnectionStatusService.class);
        App app = App.getInstance();

        // Both keep-alives arrive at time 0. After 4000 ms each part is still inside its 6 s
        // window.
        info("{\"msg_id\":0,\"sys_id\":1,\"fly_mode\":\"定点模式\",\"unlock\":false,\"system_status\":3}");
        info("{\"msg_id\":212,\"sys_id\":3,\"volt\":82,\"pitch_wheel\":0}");
        FlightTest.run(4000);
        assertTrue(app.isFmuConnected());
        assertTrue(app.isRcConnected());
        assertTrue(events.contains("FMU true"));
        assertTrue(events.contains("RC true"));

        // the flight controller keeps talking, the remote controller does not
        info("{\"msg_id\":0,\"sys_id\":1,\"fly_mode\":\"定点模式\",\"unlock\":false,\"system_status\":3}");
        // RC was last heard at 0, so at 6500 ms it is down. FMU was re-armed at 4000 ms.
        FlightTest.run(2500);
        assertTrue(app.isFmuConnected());
        assertFalse(app.isRcConnected());
        assertTrue(events.contains("RC false"));
        // At 9500 ms FMU is still up, because its window ends at 10000 ms. At 10500 ms it is down.
        FlightTest.run(3000);
        assertTrue(app.isFmuConnected());
        FlightTest.run(1000);
        assertFalse(app.isFmuConnected());
        assertTrue(events.contains("FMU false"));
        // a fresh link reads the versions once, not on every keep-alive
        assertEquals(1, Collections.frequency(DroneStandIn.received(), "{\"msg_id\":220,\"item\":102}"));
        assertEquals(1, Collections.frequency(DroneStandIn.received(), "{\"msg_id\":220,\"item\":51}"));

        // the camera: keep-alive alone posts nothing, its config reply posts "camera connected"
        events.clear();
        info("{\"msg_id\":211,\"sys_id\":2,\"video_status\":0,\"free_space\":28000}");
        FlightTest.run(500);
        assertTrue(app.isCameraConnected());
        assertFalse(events.contains("CAMERA true"));
        info("{\"msg_id\":221,\"sys_id\":2,\"item\":181,\"result\":2,\"type\":102,\"size\":2}");
        FlightTest.run(500);
        assertTrue(events.contains("CAMERA true"));
        // The camera's keep-alive was 7000 ms ago, beyond its 6 s window. The config reply did not
        // re-arm it.
        FlightTest.run(6000);
        assertFalse(app.isCameraConnected());
        assertTrue(events.contains("CAMERA false"));
    }

    private static void info(String json) {
        AitClientInterface.aitClientInfoCallback(json);
    }

    /** The events posted since the last call. */
    private List<String> take() {
        // The copy and the clear happen under one lock, so no event posted in between is lost.
        synchronized (events) {
            List<String> taken = new ArrayList<>(events);
            events.clear();
            return taken;
        }
    }
}
