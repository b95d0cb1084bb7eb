/*
 * An IllegalStateException subtype that carries only a message, so existing catch blocks for
 * IllegalStateException also catch it.
 */
package unnamed;

public final class DiscoverStateException extends IllegalStateException {

    public static final long serialVersionUID = 1644750035281290266L;

    public DiscoverStateException(String message) {
        super(message);
    }
}
