package unnamed;

/**
 * Stand-in for the request interface of the older Glide 4 release that FallbackRequestCoordinator
 * was copied from (the served Glide 4.11 has a different set of methods). Members as the copy uses
 * them.
 */
public interface Request {
    void begin();

    void clear();

    void recycle();

    boolean isRunning();

    boolean isComplete();

    boolean isFailed();

    boolean isCancelled();

    boolean isAnyResourceSet();

    boolean isEquivalentTo(Request other);
}
