// Stand-in for an AMap SDK internal type, named LoadErrorListener by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal listener told about dynamic-library load failures; its
 * callers use it only as a type.
 */
public interface LoadErrorListener {
}
