package unnamed;

/**
 * Base of the activity presenters; V is the activity it serves.
 */
public class ActivityConfig<V> {
}
