package unnamed;

/**
 * An activity that hosts a stack of pages posted as {@link PageEvent}s.
 */
public interface PageHost {
}
