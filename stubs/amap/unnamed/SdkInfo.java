// Stand-in for an AMap SDK internal type, named SdkInfo by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal description of the running SDK: product name and version.
 * {@link #current} is the map SDK the copies name ("3dmap" 6.2.0, as MapStatReporter reports it).
 */
public class SdkInfo {
    public static SdkInfo current = new SdkInfo("3dmap", "6.2.0");

    public final String product;
    public final String version;

    public SdkInfo(String product, String version) {
        this.product = product;
        this.version = version;
    }
}
