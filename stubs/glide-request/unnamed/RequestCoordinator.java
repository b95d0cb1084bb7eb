package unnamed;

/**
 * Stand-in for the request coordinator interface of the older Glide 4 release that
 * FallbackRequestCoordinator was copied from. Members as the copy uses them.
 */
public interface RequestCoordinator {
    boolean canSetImage(Request2 request);

    boolean canNotifyStatusChanged(Request2 request);

    boolean canNotifyCleared(Request2 request);

    boolean isAnyResourceSetOrBusy();

    void onRequestSuccess(Request2 request);

    void onRequestFailed(Request2 request);
}
