// Stand-in for an AMap SDK internal type, named ActionTask by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal task that {@link ActionListener} is told about; its callers
 * use it only as a type.
 */
public interface ActionTask {
}
