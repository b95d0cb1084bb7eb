// Stand-in for an AMap SDK internal type, named OperationError by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal error handed to {@link OperationCallback#onError}.
 */
public class OperationError extends Exception {
}
