package unnamed;

import io.reactivex.Observable;

/**
 * Lets a Single also be handed out as an Observable.
 */
public interface SingleConvertible<T> {
    /**
     * Returns this source as an Observable.
     */
    Observable<T> toSingle();
}
