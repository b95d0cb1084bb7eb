// Stand-in for an AMap SDK internal type, named Operation by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal operation named in {@link OperationCallback#onError}; its
 * callers use it only as a type.
 *
 * @param <T> the operation's result type
 */
public interface Operation<T> {
}
