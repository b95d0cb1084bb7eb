package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Presenter of a {@link com.common.base.BaseView} page. The page attaches itself while it is on
 * screen; requests are made only while a view is attached, and a new request disposes the
 * previous one.
 */
public class BasePresenter<V> {
    /**
     * The simple name of the runtime subclass, not of BasePresenter.
     */
    public String tag = getClass().getSimpleName();
    public Disposable disposable;
    public V attachedView;

    public void attachView(V view) {
        attachedView = view;
    }

    /**
     * Drops the view and the request still running for it.
     */
    public void detachView() {
        // Cancels before dropping the view so that no reply arrives for a detached view.
        cancelRequest();
        attachedView = null;
    }

    public boolean isViewAttached() {
        return attachedView != null;
    }

    /**
     * Disposes the previous request, so its late reply cannot reach the view.
     */
    public void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Nulled even when already disposed, so the next request starts with no handle.
        disposable = null;
    }
}
