package com.example.aitclient;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the drone and its camera behind the native "aitclient" library (RTSP video and
 * the JSON control link). stubs/aitclient/aitclient.c hands every native method of
 * AitClientInterface to the static methods here. It answers each command the way the drone does,
 * from what it is sent and its own simulated state (flight, camera, settings), through
 * AitClientInterface.aitClientInfoCallback; sends the keep-alive telemetry (sys_id 1 flight
 * controller, 2 camera, 3 remote controller) every second while the link is up; draws test
 * frames into the GLFrameRenderer after rtspStart; writes the recording file. Everything runs on
 * the main looper, so under Robolectric it follows the looper's clock. It never opens a
 * connection: the RTSP address is only read for the frame size.
 */
public final class DroneStandIn {

    /** Flight mode names the drone reports in message 0. */
    static final String MODE_HOLD = "定点模式";
    static final String MODE_LANDING = "着陆";
    static final String MODE_RETURN = "自动返航";
    static final String MODE_FOLLOW = "跟随模式";
    static final String MODE_MISSION = "功能模式";

    /** Compass calibration sides, as the flight controller names them in message 253. */
    static final String[] ORIENTATIONS = {"back", "front", "left", "right", "up", "down"};

    static final int TELEMETRY_MS = 1000;
    static final int REPLY_MS = 50;
    static final int FRAME_MS = 200;
    static final int RESULT_OK = 2;
    static final int RESULT_REFUSED = 1;
    static final int RESULT_UNKNOWN = 0;

    private static final double METRES_PER_DEGREE = 111320.0;

    private static Handler handler;
    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    // link
    private static boolean powered = true;
    private static boolean linked;

    // flight controller
    private static String firmwareVersion = "2.3.1";
    private static String offeredVersion;
    private static final double homeLatDefault = 47.3977419, homeLonDefault = 8.5455938;
    private static double lat = homeLatDefault, lon = homeLonDefault, alt;
    private static double homeLat = homeLatDefault, homeLon = homeLonDefault;
    private static double climb, groundSpeed;
    private static int heading;
    private static boolean armed;
    private static String mode = MODE_HOLD;
    private static double targetAlt;
    private static double[] target;
    private static final List<double[]> mission = new ArrayList<>();
    private static int missionIndex;
    private static int waitTicks;
    private static double battery = 95;
    private static boolean askedNoFly;
    /** The no-fly boxes the app sent in answer to 202: lat0, lon0, lat1, lon1 each. */
    private static final List<double[]> noFlyBoxes = new ArrayList<>();

    // settings and camera, item -> last value written
    private static final Map<Integer, Object> items = new HashMap<>();
    private static int cameraType = 102;
    private static boolean recordingVideo;

    // video
    private static GLFrameRenderer renderer;
    private static boolean streaming;
    private static int frameWidth = 720, frameHeight = 400, frameCount;
    private static RandomAccessFile recordFile;
    private static long recordStart;
    private static long recordBytes;
    private static boolean hardDecoder;

    private DroneStandIn() {
    }

    // ---- natives of AitClientInterface -------------------------------------------------------

    static synchronized void init() {
        linkUp();
    }

    static synchronized void uninit() {
        rtspStop();
        rtspMP4StopRecord();
        linked = false;
        handler().removeCallbacksAndMessages(null);
    }

    static synchronized boolean infoCheckFmuVersion(String version) {
        linkUp();
        boolean newer = compareVersions(version, firmwareVersion) > 0;
        if (newer) {
            offeredVersion = version;
        }
        return newer;
    }

    static synchronized boolean infoSendEvent(String event) {
        linkUp();
        received.add(event);
        if (!powered) {
            return false;
        }
        try {
            handle(new JSONObject(event));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    static synchronized void rtspSetRenderObj(GLFrameRenderer glRenderObj) {
        linkUp();
        renderer = glRenderObj;
    }

    static synchronized void rtspStart(String url) {
        linkUp();
        if (streaming) {
            rtspStop();
        }
        frameWidth = cameraType == 105 ? 480 : query(url, "W", 720);
        frameHeight = cameraType == 105 ? 270 : query(url, "H", 400);
        streaming = true;
        later(FRAME_MS, new Runnable() {
            @Override
            public void run() {
                nextFrame(true);
            }
        });
    }

    static synchronized void rtspStop() {
        if (streaming) {
            streaming = false;
            later(REPLY_MS, new Runnable() {
                @Override
                public void run() {
                    AitClientInterface.aitClientRtspCallback(0);
                }
            });
        }
    }

    static synchronized boolean rtspMP4StartRecord(String path) {
        linkUp();
        rtspMP4StopRecord();
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            recordFile = new RandomAccessFile(file, "rw");
            recordFile.setLength(0);
            recordFile.write(box("ftyp", concat("isom".getBytes(), int32(512), "isomiso2mp41".getBytes())));
            recordFile.write(int32(8));
            recordFile.write("mdat".getBytes());
            recordBytes = 0;
            recordStart = SystemClock.uptimeMillis();
            return true;
        } catch (IOException e) {
            recordFile = null;
            return false;
        }
    }

    static synchronized void rtspMP4StopRecord() {
        if (recordFile == null) {
            return;
        }
        try {
            // mdat header sits right after the 28-byte ftyp box
            recordFile.seek(28);
            recordFile.write(int32((int) (8 + recordBytes)));
            recordFile.seek(recordFile.length());
            long duration = SystemClock.uptimeMillis() - recordStart;
            byte[] matrix = concat(int32(0x10000), new byte[12], int32(0x10000), new byte[12],
                    int32(0x40000000));
            recordFile.write(box("moov", box("mvhd", concat(new byte[12], int32(1000),
                    int32((int) duration), int32(0x10000), new byte[] {1, 0}, new byte[10], matrix,
                    new byte[24], int32(2)))));
            recordFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordFile = null;
    }

    static synchronized void rtspUseHardDecoder() {
        hardDecoder = true;
    }

    static synchronized void rtspUseSoftDecoder() {
        hardDecoder = false;
    }

    // ---- for tests -------------------------------------------------------------------------

    /** Every JSON the app sent, in order. */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Every JSON the drone answered or reported, in order. */
    public static List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Switches the drone on or off; while off it sends nothing and answers nothing. */
    public static synchronized void setPowered(boolean on) {
        powered = on;
        if (!on) {
            rtspStop();
        } else if (linked && !handler().hasCallbacks(telemetry)) {
            later(TELEMETRY_MS, telemetry);
        }
    }

    /** Puts the drone back as switched on: on the ground at home, default settings, no link. */
    public static synchronized void reset() {
        uninit();
        received.clear();
        sent.clear();
        powered = true;
        firmwareVersion = "2.3.1";
        offeredVersion = null;
        lat = homeLat = homeLatDefault;
        lon = homeLon = homeLonDefault;
        alt = climb = groundSpeed = targetAlt = 0;
        heading = 0;
        armed = false;
        mode = MODE_HOLD;
        target = null;
        mission.clear();
        noFlyBoxes.clear();
        battery = 95;
        items.clear();
        cameraType = 102;
        recordingVideo = false;
        renderer = null;
        frameCount = 0;
    }

    /** The camera model the camera reports in items 180 and 181 (100..105, or below 100). */
    public static synchronized void setCameraType(int type) {
        cameraType = type;
    }

    // ---- commands --------------------------------------------------------------------------

    private static void handle(JSONObject in) throws JSONException {
        int msgId = in.getInt("msg_id");
        switch (msgId) {
            case 21:
                sendParameters();
                break;
            case 44:
                planMission(in);
                break;
            case 144:
                follow(in);
                break;
            case 203:
                keepNoFlyBoxes(in);
                break;
            case 216:
                upgradeFirmware(in.optString("path"));
                break;
            case 220:
                read(in.getInt("item"));
                break;
            case 222:
                write(in.getInt("item"), in.opt("param"));
                break;
            case 224:
                reply(225, "result", in.optInt("take_photo") == 1 ? RESULT_OK : RESULT_REFUSED);
                break;
            case 226:
                boolean start = in.optInt("record_video") == 1;
                int result = start == recordingVideo ? RESULT_REFUSED : RESULT_OK;
                if (result == RESULT_OK) {
                    recordingVideo = start;
                }
                reply(227, "result", result);
                break;
            default:
                break;
        }
    }

    private static void read(int item) throws JSONException {
        JSONObject out = message(221, sysId(item));
        out.put("item", item);
        int result = RESULT_OK;
        switch (item) {
            case 14:
                out.put("return_alt", intItem(14, 30));
                break;
            case 32:
                JSONArray mac = items.get(32) instanceof JSONArray ? (JSONArray) items.get(32) : null;
                out.put("mac1", mac != null ? mac.optInt(0) : 0x3a);
                out.put("mac2", mac != null ? mac.optInt(1) : 0x5c);
                out.put("mac3", mac != null ? mac.optInt(2) : 0x07);
                break;
            case 50:
                out.put("passwd", items.containsKey(50) ? String.valueOf(items.get(50)) : "12345678");
                break;
            case 51:
                out.put("version", "1.0.3");
                break;
            case 100:
                out.put("version", firmwareVersion);
                break;
            case 102:
                out.put("version", "1.2.0");
                break;
            case 180:
                out.put("type", cameraType);
                out.put("size", intItem(180, 0));
                break;
            case 181:
                out.put("type", cameraType);
                out.put("size", intItem(181, 2));
                break;
            case 183:
                out.put("focal", intItem(183, 1));
                break;
            case 186:
                out.put("dis_switch", intItem(186, 0));
                break;
            case 188:
                result = 0;
                out.put("version", "V1.0.2.0");
                break;
            case 210:
                out.put("switch", intItem(210, 0));
                break;
            default:
                result = RESULT_UNKNOWN;
                break;
        }
        out.put("result", result);
        send(out, REPLY_MS);
    }

    private static void write(int item, Object param) throws JSONException {
        int result = RESULT_OK;
        switch (item) {
            case 3: // take off
                if (armed) {
                    result = RESULT_REFUSED;
                } else {
                    armed = true;
                    mode = MODE_HOLD;
                    targetAlt = 5;
                    homeLat = lat;
                    homeLon = lon;
                    JSONObject home = message(222, 1);
                    home.put("item", 101);
                    home.put("HomeLat", homeLat);
                    home.put("HomeLon", homeLon);
                    send(home, 2 * REPLY_MS);
                }
                break;
            case 4: // land
                if (!armed) {
                    result = RESULT_REFUSED;
                } else {
                    land();
                }
                break;
            case 5: // return home
                if (!armed) {
                    result = RESULT_REFUSED;
                } else {
                    mode = MODE_RETURN;
                    targetAlt = Math.max(alt, intItem(14, 30));
                    target = new double[] {homeLat, homeLon, targetAlt};
                }
                break;
            case 7: // follow me
                JSONObject follow = param instanceof JSONObject ? (JSONObject) param : new JSONObject();
                if (follow.optInt("switch") == 1) {
                    if (!armed) {
                        result = RESULT_REFUSED;
                    } else {
                        mode = MODE_FOLLOW;
                        targetAlt = follow.optInt("height", 10);
                    }
                } else if (MODE_FOLLOW.equals(mode)) {
                    hold();
                }
                break;
            case 8: // route plan execute / stop
                if (toInt(param, 0) == 1) {
                    if (!armed || mission.isEmpty()) {
                        result = RESULT_REFUSED;
                    } else {
                        mode = MODE_MISSION;
                        missionIndex = 0;
                        waitTicks = 0;
                    }
                } else if (MODE_MISSION.equals(mode)) {
                    hold();
                }
                break;
            case 6: // calibration: 1 compass, 2 level
                if (armed) {
                    result = RESULT_REFUSED;
                } else {
                    calibrate(toInt(param, 1));
                }
                break;
            case 181: // video size
                if (toInt(param, -1) < 0) {
                    result = RESULT_REFUSED;
                }
                break;
            case 183: // zoom
                int level = toInt(param, -1);
                result = level >= 0 && level <= 7 ? RESULT_OK : RESULT_REFUSED;
                break;
            case 187: // restart RTSP on the camera
                rtspStop();
                break;
            default:
                break;
        }
        if (result == RESULT_OK && param != null) {
            items.put(item, param);
        }
        if (item == 183 || item == 184) {
            reply(222, "item", item, "result", result);
        } else {
            reply(223, "item", item, "result", result);
        }
    }

    private static void planMission(JSONObject in) throws JSONException {
        JSONArray points = in.optJSONArray("points");
        int count = in.optInt("count", -1);
        int result = points != null && points.length() > 0 && points.length() == count
                ? RESULT_OK : RESULT_REFUSED;
        if (result == RESULT_OK) {
            mission.clear();
            for (int i = 0; i < points.length(); i++) {
                JSONObject p = points.getJSONObject(i);
                if (p.optInt("type") == 7) {
                    continue; // interest point: looked at, not flown to
                }
                mission.add(new double[] {p.getDouble("x"), p.getDouble("y"),
                        p.optDouble("z", 0), p.optInt("time")});
            }
        }
        reply(44, "result", result);
    }

    /** Keeps the boxes of a 203 (an empty list is the app's "none"); one without its points is refused. */
    private static void keepNoFlyBoxes(JSONObject in) throws JSONException {
        JSONArray points = in.optJSONArray("points");
        if (points != null) {
            noFlyBoxes.clear();
            for (int i = 0; i < points.length(); i++) {
                JSONObject box = points.getJSONObject(i);
                noFlyBoxes.add(new double[] {box.getDouble("lat0"), box.getDouble("lon0"),
                        box.getDouble("lat1"), box.getDouble("lon1")});
            }
        }
        reply(223, "item", 203, "result", points != null ? RESULT_OK : RESULT_REFUSED);
    }

    private static void follow(JSONObject in) {
        if (MODE_FOLLOW.equals(mode)) {
            target = new double[] {in.optInt("lat") / 1e7, in.optInt("lon") / 1e7, targetAlt};
        }
    }

    private static void sendParameters() throws JSONException {
        int fenceAlt = intItem(1, 120);
        int fenceRadius = intItem(2, 500);
        Object[][] parameters = {
                {"ATC_ANG_RLL_P", 4.5, 9},
                {"ATC_ANG_PIT_P", 4.5, 9},
                {"ATC_ANG_YAW_P", 4.5, 9},
                {"ATC_RAT_RLL_P", 0.135, 9},
                {"ATC_RAT_PIT_P", 0.135, 9},
                {"ATC_RAT_YAW_P", 0.18, 9},
                {"FENCE_ENABLE", fenceAlt != 0 || fenceRadius != 0 ? 1 : 0, 6},
                {"FENCE_ALT_MAX", fenceAlt, 9},
                {"FENCE_RADIUS", fenceRadius, 9},
                {"RTL_ALT", 100 * intItem(14, 30), 9},
                {"RTL_SPEED", 0, 9},
        };
        for (int i = 0; i < parameters.length; i++) {
            JSONObject out = message(22, 1);
            out.put("param_id", parameters[i][0]);
            out.put("param_value", parameters[i][1]);
            out.put("param_type", parameters[i][2]);
            send(out, REPLY_MS + 20 * i);
        }
    }

    private static void calibrate(int type) throws JSONException {
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[] {"calibration", "started:"});
        if (type == 1) {
            for (int i = 0; i < ORIENTATIONS.length; i++) {
                lines.add(new String[] {ORIENTATIONS[i], "orientation"});
                lines.add(new String[] {"progress", String.valueOf((i + 1) * 100 / ORIENTATIONS.length)});
                lines.add(new String[] {ORIENTATIONS[i], "done,"});
            }
        } else {
            for (int p = 10; p <= 100; p += 10) {
                lines.add(new String[] {"progress", String.valueOf(p)});
            }
        }
        lines.add(new String[] {"calibration", "done:"});
        for (int i = 0; i < lines.size(); i++) {
            JSONObject out = message(253, 1);
            out.put("type", 1);
            out.put("param1", lines.get(i)[0]);
            out.put("param2", lines.get(i)[1]);
            send(out, 300 * (i + 1));
        }
    }

    private static void upgradeFirmware(String path) throws JSONException {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            reply(217, "result", 0);
            return;
        }
        int chunks = (int) Math.min(10, Math.max(1, file.length() / 1024));
        for (int i = 1; i <= chunks; i++) {
            JSONObject out = message(208, 1);
            out.put("progress", i * 100 / chunks);
            send(out, 200 * i);
        }
        later(200 * chunks + REPLY_MS, new Runnable() {
            @Override
            public void run() {
                synchronized (DroneStandIn.class) {
                    if (offeredVersion != null) {
                        firmwareVersion = offeredVersion;
                        offeredVersion = null;
                    }
                }
            }
        });
        JSONObject done = message(217, 1);
        done.put("result", 1);
        send(done, 200 * chunks + REPLY_MS);
    }

    // ---- simulation ------------------------------------------------------------------------

    private static void linkUp() {
        if (!linked) {
            linked = true;
            askedNoFly = false;
        }
        if (!handler().hasCallbacks(telemetry)) {
            later(TELEMETRY_MS, telemetry);
        }
    }

    private static final Runnable telemetry = new Runnable() {
        @Override
        public void run() {
            synchronized (DroneStandIn.class) {
                if (!linked || !powered) {
                    return;
                }
                try {
                    fly(TELEMETRY_MS / 1000.0);
                    report();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler().removeCallbacks(telemetry);
                later(TELEMETRY_MS, telemetry);
            }
        }
    };

    private static void fly(double seconds) {
        if (!armed) {
            climb = 0;
            groundSpeed = 0;
            return;
        }
        battery = Math.max(0, battery - 0.1 * seconds);
        if (MODE_MISSION.equals(mode)) {
            if (missionIndex >= mission.size()) {
                hold();
            } else {
                double[] point = mission.get(missionIndex);
                target = point;
                targetAlt = point[2];
                if (distanceTo(point) < 1 && Math.abs(alt - targetAlt) < 0.5) {
                    if (waitTicks++ >= point[3]) {
                        missionIndex++;
                        waitTicks = 0;
                    }
                }
            }
        }
        // vertical: 1 m/s
        double dz = Math.max(-1, Math.min(1, targetAlt - alt)) * seconds;
        climb = dz / seconds;
        alt += dz;
        // horizontal: up to 5 m/s towards the target
        groundSpeed = 0;
        if (target != null) {
            double distance = distanceTo(target);
            if (distance > 0.01) {
                double step = Math.min(distance, 5 * seconds);
                double dLat = target[0] - lat;
                double dLon = target[1] - lon;
                lat += dLat * step / distance;
                lon += dLon * step / distance;
                groundSpeed = step / seconds;
                heading = (int) ((Math.toDegrees(Math.atan2(dLon * Math.cos(Math.toRadians(lat)), dLat)) + 360) % 360);
            } else if (MODE_RETURN.equals(mode)) {
                land();
            }
        }
        if (MODE_LANDING.equals(mode) && alt <= 0) {
            alt = 0;
            armed = false;
            mode = MODE_HOLD;
            target = null;
        }
    }

    private static double distanceTo(double[] point) {
        double dLat = (point[0] - lat) * METRES_PER_DEGREE;
        double dLon = (point[1] - lon) * METRES_PER_DEGREE * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dLat * dLat + dLon * dLon);
    }

    private static void land() {
        mode = MODE_LANDING;
        target = null;
        targetAlt = 0;
    }

    private static void hold() {
        mode = MODE_HOLD;
        target = null;
        targetAlt = alt;
    }

    private static void report() throws JSONException {
        JSONObject heartbeat = message(0, 1);
        heartbeat.put("fly_mode", mode);
        heartbeat.put("unlock", armed);
        heartbeat.put("system_status", armed ? 4 : 3);
        send(heartbeat, 0);

        JSONObject status = message(1, 1);
        status.put("battery_remaining", (int) battery);
        status.put("voltage_battery", (int) (10800 + 18 * battery));
        // all sensors healthy, MAG2 (0x80000) and LOGGING (0x1000000) included
        status.put("onboard_control_sensors_health", 0x1080000 | 0x3f);
        send(status, 0);

        JSONObject gps = message(24, 1);
        gps.put("lat", (int) Math.round(lat * 1e7));
        gps.put("lon", (int) Math.round(lon * 1e7));
        gps.put("satellites_visible", 14);
        gps.put("eph", 80);
        send(gps, 0);

        JSONObject hud = message(74, 1);
        hud.put("alt", alt);
        hud.put("climb", climb);
        hud.put("groundspeed", groundSpeed);
        hud.put("heading", heading);
        send(hud, 0);

        JSONObject landed = message(245, 1);
        landed.put("landed_state", armed ? 2 : 1);
        send(landed, 0);

        JSONObject limits = message(201, 1);
        limits.put("beginner_mode", intItem(0, 0));
        limits.put("fence_alt", intItem(1, 120));
        limits.put("fence_radius", intItem(2, 500));
        limits.put("front_led", 1);
        limits.put("fence_switch", intItem(1, 120) != 0 || intItem(2, 500) != 0 ? 1 : 0);
        send(limits, 0);

        JSONObject pack = message(207, 1);
        pack.put("remaining", (int) battery);
        pack.put("remaining_time", (int) (battery * 12));
        pack.put("health", 100);
        pack.put("cycle_count", 12);
        int cell = (int) Math.round(36 + 6 * battery / 100);
        pack.put("voltage_count1", cell);
        pack.put("voltage_count2", cell);
        pack.put("voltage_count3", cell);
        pack.put("voltage_count4", cell);
        pack.put("current", armed ? 85 : 3);
        pack.put("remaining_capacity", (int) (battery * 52));
        pack.put("remaining_flight_time", (int) (battery * 20 / 100));
        send(pack, 0);

        JSONObject camera = message(211, 2);
        camera.put("video_status", recordingVideo ? 1 : 0);
        camera.put("free_space", 28000);
        send(camera, 0);

        JSONObject remote = message(212, 3);
        remote.put("volt", 82);
        remote.put("pitch_wheel", 0);
        send(remote, 0);

        if (streaming) {
            JSONObject video = message(10000, 2);
            video.put("speed", frameWidth * frameHeight * 3 / 2 * (1000 / FRAME_MS) / 1024 / 50);
            video.put("info", frameWidth + "x" + frameHeight + (hardDecoder ? " hw" : " sw"));
            send(video, 0);
        }
        if (!askedNoFly) {
            askedNoFly = true;
            send(message(202, 1), 0);
        }
    }

    private static void nextFrame(boolean first) {
        GLFrameRenderer target;
        byte[][] planes;
        synchronized (DroneStandIn.class) {
            if (!streaming || !powered) {
                return;
            }
            target = renderer;
            planes = frame(frameWidth, frameHeight, frameCount++);
            if (recordFile != null) {
                try {
                    for (byte[] plane : planes) {
                        recordFile.write(plane);
                        recordBytes += plane.length;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            later(FRAME_MS, new Runnable() {
                @Override
                public void run() {
                    nextFrame(false);
                }
            });
        }
        if (target != null) {
            target.render(planes[0], planes[1], planes[2]);
        }
        if (first) {
            AitClientInterface.aitClientRtspCallback(1);
        }
    }

    /** A test picture: a luminance ramp moving with the frame number, a colour cast per side. */
    static byte[][] frame(int width, int height, int n) {
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                y[row * width + col] = (byte) (((col + 4 * n) * 255 / width) & 0xff);
            }
        }
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                u[row * width / 2 + col] = (byte) (64 + col * 128 / (width / 2));
                v[row * width / 2 + col] = (byte) (64 + row * 128 / (height / 2));
            }
        }
        return new byte[][] {y, u, v};
    }

    // ---- plumbing ----------------------------------------------------------------------------

    private static JSONObject message(int msgId) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("msg_id", msgId);
        return out;
    }

    /** The part that answers: 1 flight controller, 2 camera, 3 remote controller. */
    private static int sysId(int itemOrMsgId) {
        switch (itemOrMsgId) {
            case 32:
            case 50:
            case 51:
                return 3;
            case 180:
            case 181:
            case 183:
            case 184:
            case 186:
            case 187:
            case 188:
            case 202:
            case 210:
            case 224:
            case 225:
            case 226:
            case 227:
            case 10000:
                return 2;
            default:
                return 1;
        }
    }

    private static JSONObject message(int msgId, int sysId) throws JSONException {
        JSONObject out = message(msgId);
        out.put("sys_id", sysId);
        return out;
    }

    private static void reply(int msgId, Object... keysAndValues) throws JSONException {
        JSONObject out = message(msgId, keysAndValues.length > 1 && "item".equals(keysAndValues[0])
                ? sysId((Integer) keysAndValues[1]) : sysId(msgId));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        send(out, REPLY_MS);
    }

    private static void send(JSONObject out, int delayMs) {
        final String json = out.toString();
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                synchronized (DroneStandIn.class) {
                    if (!powered) {
                        return;
                    }
                    sent.add(json);
                }
                AitClientInterface.aitClientInfoCallback(json);
            }
        };
        later(delayMs, delivery);
    }

    private static void later(long delayMs, Runnable runnable) {
        handler().postDelayed(runnable, delayMs);
    }

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static int intItem(int item, int fallback) {
        return toInt(items.get(item), fallback);
    }

    private static int toInt(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int query(String url, String key, int fallback) {
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return fallback;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.startsWith(key + "=")) {
                return toInt(pair.substring(key.length() + 1), fallback);
            }
        }
        return fallback;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i], 0) : 0;
            int q = i < y.length ? toInt(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(int32(8 + payload.length), type.getBytes(), payload);
    }

    private static byte[] int32(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, at, part.length);
            at += part.length;
        }
        return out;
    }
}
