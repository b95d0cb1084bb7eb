package unnamed;

import io.reactivex.disposables.Disposable;

public interface RxObserver<T> {
    /**
     * Provides the Observer with a new item to observe.
     */
    void onNext(T t);

    /**
     * Notifies the Observer that the source has experienced an error condition.
     */
    void onError(Throwable throwable);

    /**
     * Notifies the Observer that the source has finished sending push-based notifications.
     */
    void onComplete();

    /**
     * Receives the handle for cancelling the subscription.
     */
    void onSubscribe(Disposable disposable);
}
