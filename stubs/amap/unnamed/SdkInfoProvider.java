// Stand-in for an AMap SDK internal type, named SdkInfoProvider by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal helper that hands out the running SDK's description.
 */
public final class SdkInfoProvider {

    private SdkInfoProvider() {
    }

    public static SdkInfo getSdkInfo() {
        return SdkInfo.current;
    }
}
