// Stand-in for an AMap SDK internal type, named TaskResult by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal result handed to {@link ResultListener}; its callers use it
 * only as a type.
 */
public class TaskResult {
}
