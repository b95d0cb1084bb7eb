package unnamed;

/**
 * Posted when the app is started from the launcher ({@link com.common.base.BaseApplication#setReady}).
 */
public class ReadyEvent {
}
