package unnamed;

/**
 * Handles the back key for its screen.
 */
public interface BackPressHandler {
    /**
     * Implementations decide what the back key does for their screen.
     */
    void onBackPressed();
}
