package unnamed;

/**
 * The event an UpdateListener receives.
 */
public class UpdateEvent {
}
