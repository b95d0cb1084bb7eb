// Stand-in for an AMap SDK internal type, named ServiceInstance by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal service object that {@link ObjectProvider} hands out; its
 * callers use it only as a type.
 */
public interface ServiceInstance {
}
