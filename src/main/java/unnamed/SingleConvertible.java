package unnamed;

/**
 * Lets a Single also be handed out as an ApiObservable.
 */
public interface SingleConvertible<T> {
    /**
     * Returns this source as an ApiObservable.
     */
    ApiObservable<T> toSingle();
}
