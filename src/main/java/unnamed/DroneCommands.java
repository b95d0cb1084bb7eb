package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flight limit and return altitude commands for the drone (items 1 altitude, 2 distance, 14
 * return altitude).
 */
public class DroneCommands {

    /** Writes a flight limit item; 0 removes the limit. */
    public static void setFlightLimit(int item, int value) {
        JSONObject message = new JSONObject();
        try {
            // Message 222 writes an item; reads go through sendCommand and come back as 221.
            message.put("msg_id", 222);
            message.put("item", item);
            message.put("param", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CameraController.send(message.toString());
    }

    /** Writes the return-to-home altitude in metres. */
    public static void setReturnAltitude(int altitude) {
        // For example, setReturnAltitude(30) sends msg_id 222, item 14, param 30.
        setFlightLimit(14, altitude);
    }

    /** Reads the return-to-home altitude (reply 221 item 14, posted as ItemValueEvent 14). */
    public static void requestReturnAltitude() {
        CameraController.sendCommand(14);
    }
}
