// Stand-in for an AMap SDK internal type, named PoolNode by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal pooled chain node: each node points at the {@code next} one.
 *
 * @param <T> the node type
 */
public class PoolNode<T extends PoolNode<T>> {
    public T next;

    /** Puts {@code node} in front of {@code head}. */
    public static <T extends PoolNode<T>> void link(T head, T node) {
        if (node != null) {
            node.next = head;
        }
    }
}
