package unnamed;

/**
 * Reads the remote controller's code (item 32); the reply arrives as a MacValueEvent.
 */
public class RcStatusHelper {

    public static void refresh() {
        // Only sends the request; the answer comes later as a MacValueEvent.
        CameraController.sendCommand(32);
    }
}
