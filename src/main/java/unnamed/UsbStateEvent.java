package unnamed;

import android.content.Intent;

/**
 * Event posted by {@link com.melvizo.receiver.UsbReceiver} when the USB state changes: whether a
 * USB cable is now connected, so the flight screen can offer USB tethering.
 */
public class UsbStateEvent {
    public Intent intent;
    /**
     * False when the cable was removed.
     */
    public boolean connected;

    public UsbStateEvent(Intent intent, boolean connected) {
        this.intent = intent;
        this.connected = connected;
    }

    /**
     * True when a USB cable was connected, so tethering has to be switched on.
     */
    public boolean needsTethering() {
        return connected;
    }
}
