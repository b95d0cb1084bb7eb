package unnamed;

/**
 * Source that delivers values to a subscribed observer.
 *
 * @param <T> the value type
 */
public interface ObservableSource<T> {

    /**
     * Subscribes the given observer to this source.
     * @param observer the observer
     */
    void subscribe(SourceObserver<? super T> observer);
}
