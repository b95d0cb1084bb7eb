// Stand-in for an AMap SDK internal type, named ResourceState by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for an AMap SDK internal super-interface of {@link UrlProvider}; it adds no members the
 * callers use.
 */
public interface ResourceState {
}
