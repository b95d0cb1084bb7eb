package unnamed;

import io.reactivex.Observer;

/**
 * Source that delivers values to a subscribed observer.
 *
 * @param <T> the value type
 */
public interface ObservableSource<T> extends io.reactivex.ObservableSource<T> {

    /**
     * Subscribes the given observer to this source.
     * @param observer the observer
     */
    void subscribe(Observer<? super T> observer);
}
