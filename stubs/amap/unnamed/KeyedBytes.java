// Stand-in for an AMap SDK internal type, named KeyedBytes by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal upload body: the bytes and the request key they go under.
 */
public class KeyedBytes {
    public final byte[] data;
    public final String requestKey;

    public KeyedBytes(byte[] data, String requestKey) {
        this.data = data;
        this.requestKey = requestKey;
    }
}
