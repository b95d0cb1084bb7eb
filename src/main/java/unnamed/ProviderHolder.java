package unnamed;

/**
 * Accessor holder whose getter always throws.
 */
public class ProviderHolder {
    public EventBus getEventBus() {
        throw null;
    }
}
