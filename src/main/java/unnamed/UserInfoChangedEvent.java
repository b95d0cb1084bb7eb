package unnamed;

/**
 * Posted after the signed-in user's data changed on the server.
 */
public class UserInfoChangedEvent {
}
