package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.example.aitclient.AitClientInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the camera and drone item commands as JSON and sends them to the drone. A read is
 * {"msg_id":220,"item":N} (answered by 221), a write {"msg_id":222,"item":N[,"param":v]}
 * (answered by 223, or 222 for items 183 and 184). The last write of each item is kept so that
 * {@link #resendItem(int, int)} can send it again.
 */
public class CameraController {

    /**
     * Keyed by item and filled only by writes; reads never replace an entry. Guarded by the class
     * lock, which resendItem also holds.
     */
    private static final SparseArray<String> lastWrites = new SparseArray<>();
    /**
     * Created lazily on the main looper, so resends always run on the main thread.
     */
    private static Handler handler;

    /** Reads item N, e.g. the versions 51 (remote controller) and 102 (camera). */
    public static void sendCommand(int item) {
        // msg_id 220 is a read; its reply is 221.
        send(message(220, item));
    }

    /** Sets the zoom level. */
    public static void setZoom(int level) {
        write(183, level);
    }

    /** Asks the camera to focus. */
    public static void focus() {
        // With no param, the message has no "param" key at all.
        write(184, null);
    }

    /** Reads the zoom level (reply 221 item 183). */
    public static void requestZoom() {
        sendCommand(183);
    }

    /** Asks the camera to restart its RTSP stream (reply 223 item 187). */
    public static void restartRtsp() {
        write(187, null);
    }

    /** Reads the camera configuration, items 180 and 181. */
    public static void requestCameraConfig() {
        sendCommand(180);
        sendCommand(181);
    }

    /** Reads the camera state and version, item 188. */
    public static void requestCameraState() {
        sendCommand(188);
    }

    /** Sends the phone's time in microseconds to the camera. */
    public static void syncTime(long micros) {
        // The long is kept as a JSON number, not as text.
        write(202, micros);
    }

    /** Sets the recording size. */
    public static void setVideoSize(int size) {
        write(181, size);
    }

    /** Starts a calibration: 1 compass, 2 level. */
    public static void requestCalibration(int type) {
        // 1 compass, 2 level, unlike the 0 and 1 that setCalibrationType uses.
        write(6, type);
    }

    /** Sends the last write of item again after delayMs; nothing if the item was never written. */
    public static synchronized void resendItem(final int item, int delayMs) {
        // The string taken here is what gets sent, even if a newer write replaces it before the
        // delay ends.
        final String json = lastWrites.get(item);
        if (json == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send(json);
            }
        }, delayMs);
    }

    private static void write(int item, Object param) {
        JSONObject message = new JSONObject();
        // put throws only for non-finite numbers. Whatever keys were put before a failure are
        // still sent.
        try {
            message.put("msg_id", 222);
            message.put("item", item);
            if (param != null) {
                message.put("param", param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = message.toString();
        // Same lock as the static synchronized resendItem.
        synchronized (CameraController.class) {
            lastWrites.put(item, json);
        }
        send(json);
    }

    static String message(int msgId, int item) {
        JSONObject message = new JSONObject();
        try {
            message.put("msg_id", msgId);
            message.put("item", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message.toString();
    }

    static void send(String json) {
        AitClientInterface.infoSendEvent(json);
    }
}
