// Stand-in for an AMap SDK internal type, named DeviceInfoFormat by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal layout of a device-info record; the callers only create it.
 */
public class DeviceInfoFormat {
}
