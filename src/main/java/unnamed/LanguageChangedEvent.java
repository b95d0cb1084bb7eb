package unnamed;

/**
 * Posted when the app's language choice changed (also on sign-out), so the host applies it.
 */
public class LanguageChangedEvent {
}
