package unnamed;

/**
 * The Wi-Fi password of the drone (reply 221 item 50).
 */
public class WifiPasswordEvent {

    /**
     * Shown unchanged on the Wi-Fi password page.
     */
    private final String password;

    public WifiPasswordEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
