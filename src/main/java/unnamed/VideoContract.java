package unnamed;

/**
 * Contract of the flight screen's presenter ({@link VideoPresenter}); the screen side is
 * {@link CameraViewCallback}.
 */
public interface VideoContract {
}
