package unnamed;

/**
 * Drone link configuration, created once by App before the link is first used.
 */
public class DeviceConfig {
}
