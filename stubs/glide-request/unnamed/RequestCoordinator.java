package unnamed;

/**
 * Stand-in for the request coordinator interface of the older Glide 4 release that
 * FallbackRequestCoordinator was copied from. Members as the copy uses them.
 */
public interface RequestCoordinator {
    boolean canSetImage(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canNotifyCleared(Request request);

    boolean isAnyResourceSetOrBusy();

    void onRequestSuccess(Request request);

    void onRequestFailed(Request request);
}
