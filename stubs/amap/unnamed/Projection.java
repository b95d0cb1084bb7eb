// Stand-in for an AMap SDK internal type, named Projection by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal map projection handed out by {@link MapController#m()}; the
 * copies use it only as a type.
 */
public interface Projection {
}
