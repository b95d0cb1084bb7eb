package unnamed;

/**
 * Choices for handling items that a consumer cannot keep up with.
 */
public enum OverflowStrategy {
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST;
}
