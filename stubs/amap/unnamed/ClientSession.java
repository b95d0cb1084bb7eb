// Stand-in for an AMap SDK internal type, named ClientSession by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal session type {@link SessionManager} caches; its callers use
 * it only as a type.
 */
public interface ClientSession {
}
