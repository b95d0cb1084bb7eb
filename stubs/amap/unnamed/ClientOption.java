// Stand-in for an AMap SDK internal type, named ClientOption by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal client request that {@link SessionManager} keys its
 * sessions by: a name and a version.
 */
public class ClientOption {
    private final String name;
    private final String version;

    public ClientOption(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
