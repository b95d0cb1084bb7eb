// Stand-in for an AMap SDK internal type, named NodePool by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal pool of chained nodes: free nodes wait in {@code freeList}.
 *
 * @param <T> the node type
 */
public class NodePool<T extends PoolNode<T>> {
    public T freeList;

    /** Moves the whole chain starting at {@code head} onto the free list; returns the new (empty) chain. */
    public T recycle(T head) {
        if (head != null) {
            T tail = head;
            while (tail.next != null) {
                tail = tail.next;
            }
            tail.next = freeList;
            freeList = head;
        }
        return null;
    }
}
