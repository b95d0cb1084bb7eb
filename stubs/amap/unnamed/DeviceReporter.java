// Stand-in for an AMap SDK internal type, named DeviceReporter by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal reporter that carries the device info of a log cache.
 */
public class DeviceReporter {
    public final DeviceInfo deviceInfo;

    public DeviceReporter(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
