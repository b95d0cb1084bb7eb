/*
 * Combines a primary and a fallback Request into one Request that a parent RequestCoordinator
 * treats as a unit. begin starts only the primary. A primary failure starts the fallback, and only
 * a fallback failure reaches the parent, while a success from either request is reported as this
 * coordinator's. Status queries and permission checks follow the active request: the primary until
 * primary.isFailed(), then the fallback.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class FallbackRequestCoordinator implements RequestCoordinator, Request {

    public Request primary;
    public Request fallback;

    /**
     * When this is null, every parent permission check passes, the parent busy check fails, and
     * success or failure is not passed on.
     */
    @Nullable
    public final RequestCoordinator parent;

    public FallbackRequestCoordinator(@Nullable RequestCoordinator parent) {
        this.parent = parent;
    }

    /**
     * Sets up the {@link Request} objects to be coordinated and should be called before any of the
     * {@link Request} methods that are delegated to the {@link Request} are called.
     */
    public void setRequests(Request primary, Request fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        // Only another coordinator whose primary and fallback are each equivalent to this one's
        // can match.
        if (!(request instanceof FallbackRequestCoordinator)) {
            return false;
        }

        FallbackRequestCoordinator that = (FallbackRequestCoordinator) request;
        return primary.isEquivalentTo(that.primary) && fallback.isEquivalentTo(that.fallback);
    }

    @Override
    public boolean isAnyResourceSetOrBusy() {
        // True if the parent reports busy or the active request has a resource set.
        return parentIsAnyResourceSet() || isAnyResourceSet();
    }

    @Override
    public boolean canSetImage(Request request) {
        return parentCanSetImage() && isRequestInPair(request);
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        return parentCanNotifyStatusChanged() && isRequestInPair(request);
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        return parentCanNotifyCleared() && isRequestInPair(request);
    }

    @Override
    public void onRequestSuccess(Request request) {
        if (parent != null) {
            // The parent is told that this coordinator succeeded, whichever child request called.
            parent.onRequestSuccess(this);
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        // A failed primary request starts the fallback.
        if (!request.equals(fallback)) {
            // Any request other than fallback counts as the primary here. A fallback that is
            // already running is not begun again.
            if (!fallback.isRunning()) {
                fallback.begin();
            }
            return;
        }
        // The fallback failed as well, so the failure is reported to the parent.
        if (parent != null) {
            parent.onRequestFailed(this);
        }
    }

    @Override
    public boolean isFailed() {
        // The pair counts as failed only when both requests have failed; a failed primary alone
        // means the fallback is in charge.
        return primary.isFailed() && fallback.isFailed();
    }

    @Override
    public void begin() {
        if (!primary.isRunning()) {
            primary.begin();
        }
    }

    @Override
    public void recycle() {
        primary.recycle();
        fallback.recycle();
    }

    @Override
    public void clear() {
        primary.clear();
        // The fallback is only cleared while it is running.
        if (fallback.isRunning()) {
            fallback.clear();
        }
    }

    @Override
    public boolean isRunning() {
        // Once the primary request has failed, the state of the fallback is reported.
        return (primary.isFailed() ? fallback : primary).isRunning();
    }

    @Override
    public boolean isComplete() {
        // Uses the same choice of active request as isRunning.
        return (primary.isFailed() ? fallback : primary).isComplete();
    }

    @Override
    public boolean isAnyResourceSet() {
        return (primary.isFailed() ? fallback : primary).isAnyResourceSet();
    }

    @Override
    public boolean isCancelled() {
        return (primary.isFailed() ? fallback : primary).isCancelled();
    }

    public final boolean parentIsAnyResourceSet() {
        return parent != null && parent.isAnyResourceSetOrBusy();
    }

    public final boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    public final boolean parentCanNotifyStatusChanged() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    public final boolean parentCanNotifyCleared() {
        return parent == null || parent.canNotifyCleared(this);
    }

    public final boolean isRequestInPair(Request request) {
        // Example: before the primary fails, only the primary may set an image or notify; after it
        // fails, either request may.
        return request.equals(primary) || (primary.isFailed() && request.equals(fallback));
    }
}
