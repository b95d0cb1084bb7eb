// Stand-in for an AMap SDK internal type, named MapSdkException by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal checked exception of the layer manager.
 */
public class MapSdkException extends Exception {

    public MapSdkException(String message) {
        super(message);
    }
}
