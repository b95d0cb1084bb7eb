/*
 * Connects the native "aitclient" library to the app's event bus. The native methods control
 * stream start and stop, recording, decoder choice and event sending. The two static methods at
 * the end turn incoming reports into EventBus posts. aitClientInfoCallback parses one JSON object
 * per call and picks an event type by its integer msg_id, and by a nested item for msg_id 221 and
 * 222. Subscribers therefore get typed device state without handling JSON. The library load in the
 * static initializer has to succeed before any native method here can run.
 */
package com.example.aitclient;

import com.melvizo.App;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.MacValueEvent;
import unnamed.BatteryVoltageEvent;
import unnamed.LandedStateEvent;
import unnamed.LimitsEvent;
import unnamed.ParameterItem;
import unnamed.HomePointEvent;
import unnamed.FmuEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.UpgradeProgressEvent;
import unnamed.FmuVersionEvent;
import unnamed.CameraCommandEvent;
import unnamed.FocusEvent;
import unnamed.ItemValueEvent;
import unnamed.GpsStatusEvent;
import unnamed.HeartbeatEvent;
import unnamed.CaptureEvent;
import unnamed.ObstacleEvent;
import unnamed.ModifyResultEvent;
import unnamed.CalibrationEvent;
import unnamed.IdNamePair;
import unnamed.BatteryEvent;
import unnamed.RemainingTimeEvent;
import unnamed.SysIdEvent;
import unnamed.WifiPasswordEvent;
import unnamed.VideoStatusEvent;
import unnamed.CameraConfigEvent;
import unnamed.FlightDataEvent;
import unnamed.CameraVersionEvent;
import unnamed.VideoStreamEvent;

public class AitClientInterface {

    static {
        // Runs once, when the class is first used. If the library cannot be found, class
        // initialization fails with UnsatisfiedLinkError and none of the native methods below can
        // be called.
        System.loadLibrary("aitclient");
        // Called only for its side effect at class load; the returned value is not kept. It runs
        // after the library load, so a failed load skips it.
        App.getInstance().getDeviceConfig();
    }

    public native static void init();

    // RTSP instance control APIs
    // start get data from device.
    public native static void rtspStart(String rtsp_url);

    // stop get data from device.
    public native static void rtspStop();

    // ait client info APIs
    public native static boolean infoCheckFmuVersion(String version);

    public native static boolean infoSendEvent(String event);

    // media operation APIs
    public native static void rtspSetRenderObj(GLFrameRenderer glRenderObj);

    public native static boolean rtspMP4StartRecord(String path);

    public native static void rtspMP4StopRecord();

    //use hard decoder
    public native static void rtspUseHardDecoder();

    //use soft decoder
    public native static void rtspUseSoftDecoder();

    //call it when app exit
    public native static void uninit();

    /**
     * Takes one JSON object as text. Every field read uses the throwing JSONObject getters, so a
     * missing or mistyped key raises JSONException, which the outer catch logs. In that case the
     * message posts nothing beyond the SysIdEvent. EventBus posts are synchronous by default, so
     * subscribers in POSTING mode run on this caller's thread before the next post.
     */
    public static void aitClientInfoCallback(String info) {

        JSONTokener jsonParser = new JSONTokener(info);
        JSONObject info_json ;

        int sys_id = 0;
        try {
            // Text that is not valid JSON throws JSONException here; it is logged and nothing is
            // posted, not even a SysIdEvent.
            info_json = (JSONObject) jsonParser.nextValue();
            int msg_id = info_json.getInt("msg_id");
            // sys_id is optional. When present, it is posted as a SysIdEvent before the
            // msg_id-specific event. When missing, it is only logged and the message is still
            // dispatched.
            try {
                sys_id = info_json.getInt("sys_id");
                EventBus.getDefault().post(new SysIdEvent(sys_id));
            }catch (JSONException e){
                e.printStackTrace();
            }
            // Unknown msg_id values post nothing beyond the SysIdEvent above.
            switch (msg_id){
                // Unlike the optional read above, sys_id is required here, so a message 0 without
                // it posts no HeartbeatEvent.
                case 0:

                    EventBus.getDefault().post(new HeartbeatEvent(
                            info_json.getString("fly_mode"),
                            info_json.getBoolean("unlock"),
                            info_json.getInt("sys_id"),
                            info_json.getInt("system_status")));
                    break;
                case 1:
                    EventBus.getDefault().post(new BatteryEvent(
                            info_json.getInt("battery_remaining"),
                            info_json.getInt("voltage_battery"),
                            info_json.getInt("onboard_control_sensors_health")));
                    break;
                case 22:
                    // All three parameter fields are passed on as strings whatever param_type
                    // says; no conversion happens here.
                    EventBus.getDefault().post(new ParameterItem(
                            info_json.getString("param_id"),
                            info_json.getString("param_value"),
                            info_json.getString("param_type")));
                    break;
                case 24:
                    EventBus.getDefault().post(new GpsStatusEvent(
                            info_json.getInt("lat"),
                            info_json.getInt("lon"),
                            info_json.getInt("satellites_visible"),
                            info_json.getInt("eph")));
                    break;
                case 44:
                    // Six msg_ids (44, 147, 202, 217, 225, 227) share CaptureEvent. The first
                    // argument is the msg_id itself so subscribers can tell them apart, and the
                    // second is the value read for that id.
                    EventBus.getDefault().post(new CaptureEvent(44, info_json.getInt("result")));
                    break;
                case 74:
                    // Reads doubles but narrows alt, climb and groundspeed to float; heading stays
                    // an int.
                    EventBus.getDefault().post(new FlightDataEvent(
                            (float) info_json.getDouble("alt"),
                            (float) info_json.getDouble("climb"),
                            (float) info_json.getDouble("groundspeed"),
                            info_json.getInt("heading")));
                    break;
                case 102:
                    EventBus.getDefault().post(new ObstacleEvent(info_json.getDouble("obstacles_dis")));
                    break;
                case 147:
                    // Unlike the other CaptureEvent cases, this one reads battery_function rather
                    // than result.
                    EventBus.getDefault().post(new CaptureEvent(147, info_json.getInt("battery_function")));
                    break;
                case 201:
                    EventBus.getDefault().post(new LimitsEvent(
                            info_json.getInt("beginner_mode"),
                            info_json.getInt("fence_alt"),
                            info_json.getInt("fence_radius"),
                            info_json.getInt("front_led"),
                            info_json.getInt("fence_switch")));
                    break;
                case 202:
                    // Reads no key at all and always posts value 0, so this case cannot fail on a
                    // missing field.
                    EventBus.getDefault().post(new CaptureEvent(202, 0));
                    break;
                case 207:
                    // The five scaled fields are read as ints and divided by 10 in float
                    // arithmetic. For example, voltage_count1 = 37 gives 3.7f and current = 125
                    // gives 12.5f. The other integer fields pass through unchanged.
                    EventBus.getDefault().post(new RemainingTimeEvent(
                            info_json.getInt("remaining"),
                            info_json.getInt("remaining_time"),
                            info_json.getInt("health"),
                            info_json.getInt("cycle_count"),
                            ((float)info_json.getInt("voltage_count1")) / 10,
                            ((float)info_json.getInt("voltage_count2")) / 10,
                            ((float)info_json.getInt("voltage_count3")) / 10,
                            ((float)info_json.getInt("voltage_count4")) / 10,
                            ((float)info_json.getInt("current")) / 10,
                            info_json.getInt("remaining_capacity"),
                            info_json.getInt("remaining_flight_time")));
                    break;
                case 208:
                    EventBus.getDefault().post(new UpgradeProgressEvent(info_json.getInt("progress")));
                    break;
                case 209:
                    EventBus.getDefault().post(new FmuEvent(
                            info_json.getInt("source"),
                            info_json.getInt("event"),
                            info_json.getInt("result")));
                    break;

                case 211:
                    EventBus.getDefault().post(new VideoStatusEvent(
                            info_json.getInt("video_status"),
                            info_json.getInt("free_space")));
                    break;
                case 212:
                    EventBus.getDefault().post(new BatteryVoltageEvent(
                            info_json.getDouble("volt"),
                            info_json.getInt("pitch_wheel")));
                    break;
                case 217:
                    EventBus.getDefault().post(new CaptureEvent(217, info_json.getInt("result")));
                    break;
                case 221:
                    // Second-level switch on item; an item not listed here posts nothing. For most
                    // listed items, result 2 carries a value event and any other result is
                    // forwarded as a FocusEvent keyed by the item number.
                    switch (info_json.getInt("item")){
                        case 14:// return-to-home height
                            // Result 2 posts return_alt as an ItemValueEvent. Any other result is
                            // sent as FocusEvent(14, result), and return_alt is then not read, so
                            // a failure reply need not contain it.
                            if(info_json.getInt("result") == 2){
                                EventBus.getDefault().post(new ItemValueEvent(
                                        14, info_json.getInt("return_alt")));
                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        14, info_json.getInt("result")));
                            }
                            break;
                        case 32:// return mac address
                            // Only result 2 posts here; other results post nothing, unlike item
                            // 14.
                            if (2 == info_json.getInt("result")) {
                                EventBus.getDefault().post(new MacValueEvent(
                                        info_json.getInt("mac1"),
                                        info_json.getInt("mac2"),
                                        info_json.getInt("mac3")));
                            }
                            break;
                        case 50:// wifi password
                            if(info_json.getInt("result") == 2){
                                EventBus.getDefault().post(new WifiPasswordEvent(
                                        info_json.getString("passwd")));
                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        50, info_json.getInt("result")));
                            }
                            break;
                        case 51:
                            if(info_json.getInt("result") == 2){
                                // Items 51 and 102 both use IdNamePair, tagged with the item
                                // number, to carry a version string.
                                EventBus.getDefault().post(new IdNamePair(
                                        51, info_json.getString("version")));
                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        51, info_json.getInt("result")));
                            }
                            break;
                        case 100:// firmware version
                            // Expects a dotted form whose part before the last dot parses as a
                            // float. For example, "1.2.7" gives 1.2 and patch 7. A trailing part
                            // that is not a number falls back to patch 2.
                            // A version in another form (no dot, a letter, more parts) posts
                            // nothing, as a missing key does.
                            String aircraftVersion = info_json.getString("version");
                            try {
                                // lastIndexOf returns -1 when there is no dot, and substring(0,
                                // -1) then throws IndexOutOfBoundsException, which the catch below
                                // logs.
                                String version = aircraftVersion.substring(0,aircraftVersion.lastIndexOf("."));
                                int patch = 2;
                                try {
                                    patch = Integer.parseInt(aircraftVersion.substring(aircraftVersion.lastIndexOf(".") + 1));
                                }catch (Exception e){
                                    patch = 2;
                                }
                                EventBus.getDefault().post(new FmuVersionEvent(
                                        aircraftVersion, Float.parseFloat(version),patch));
                            }catch (IndexOutOfBoundsException | NumberFormatException e){
                                e.printStackTrace();
                            }
                            break;
                        case 102:
                            if(info_json.getInt("result") == 2){
                                EventBus.getDefault().post(new IdNamePair(
                                        102, info_json.getString("version")));

                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        102, info_json.getInt("result")));
                            }
                            break;
                        case 180:
                            if (2 == info_json.getInt("result")){
                                // Items 180 and 181 post the same event type and are told apart by
                                // its first argument; a result other than 2 posts nothing.
                                EventBus.getDefault().post(new CameraConfigEvent(180, info_json.getInt("type"),
                                        info_json.getInt("size")));
                            }
                            break;
                        case 181:
                            if (2 == info_json.getInt("result")){
                                EventBus.getDefault().post(new CameraConfigEvent(181, info_json.getInt("type"),
                                        info_json.getInt("size")));
                            }
                            break;
                        case 183:
                            if(info_json.getInt("result") == 2){
                                EventBus.getDefault().post(new ItemValueEvent(
                                        183, info_json.getInt("focal")));
                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        183, info_json.getInt("result")));
                            }
                            break;
                        case 186:
                            if(info_json.getInt("result") == 2){
                                EventBus.getDefault().post(new ItemValueEvent(
                                        186, info_json.getInt("dis_switch")));
                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        186, info_json.getInt("result")));
                            }
                            break;
                        case 188:
                            // the version may be missing; fall back to an empty one
                            try {
                                // If only version is missing, the fallback posts the result with
                                // "". If result itself is missing, the fallback's own getInt
                                // throws again and escapes this catch to the outer one, so nothing
                                // is posted.
                                EventBus.getDefault().post(new CameraVersionEvent(
                                        info_json.getInt("result"), info_json.getString("version")));
                            } catch (Exception e) {
                                EventBus.getDefault().post(new CameraVersionEvent(
                                        info_json.getInt("result"), ""));
                            }
                            break;
                        case 210:
                            if(info_json.getInt("result") == 2){
                                EventBus.getDefault().post(new ItemValueEvent(
                                        210, info_json.getInt("switch")));
                            }else {
                                EventBus.getDefault().post(new FocusEvent(
                                        210, info_json.getInt("result")));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 222:
                    // Inner switch on item for msg_id 222. Unlike 221, these items post without
                    // checking a result value, and unlisted items post nothing.
                    switch (info_json.getInt("item")){
                        case 183:
                            EventBus.getDefault().post(new CameraCommandEvent(
                                    183, info_json.getInt("result")));
                            break;
                        case 184:
                            EventBus.getDefault().post(new CameraCommandEvent(
                                    184, info_json.getInt("result")));
                            break;
                        case 101:// home point
                            // Home coordinates come as doubles under capitalized keys, unlike the
                            // int lat and lon of msg_id 24.
                            EventBus.getDefault().post(new HomePointEvent(
                                    info_json.getDouble("HomeLat"), info_json.getDouble("HomeLon")));
                            break;
                        default:
                            break;
                    }
                    break;
                case 223:
                    // Forwards item and result as read, for any item, with no filtering by value.
                    EventBus.getDefault().post(new ModifyResultEvent(
                            info_json.getInt("item"),
                            info_json.getInt("result")));
                    break;
                case 225:
                    EventBus.getDefault().post(new CaptureEvent(225, info_json.getInt("result")));
                    break;
                case 227:
                    EventBus.getDefault().post(new CaptureEvent(227, info_json.getInt("result")));
                    break;
                case 245:
                    EventBus.getDefault().post(new LandedStateEvent(info_json.getInt("landed_state")));
                    break;
                case 253:
                    // Only type 1 posts a CalibrationEvent, carrying both params as strings; any
                    // other type posts nothing.
                    if (info_json.getInt("type") == 1){
                        EventBus.getDefault().post(new CalibrationEvent(
                                info_json.getString("param1"),
                                info_json.getString("param2")));

                    }else if (info_json.getInt("type") == 0){

                    }
                    break;
                case 10000:
                    // msg_id 10000 carries an integer speed and an info string, both passed
                    // through unchanged.
                    EventBus.getDefault().post(new VideoStreamEvent(
                            info_json.getInt("speed"),
                            info_json.getString("info")));
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void aitClientRtspCallback(int status) {
        // Reports a status as a FocusEvent with the fixed id 1000. This is the same event type
        // used for item failures in msg_id 221, so subscribers must check the id to tell the two
        // apart.
        EventBus.getDefault().post(new FocusEvent(1000, status));
    }

}
