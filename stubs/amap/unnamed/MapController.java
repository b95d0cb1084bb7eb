// Stand-in for an AMap SDK internal type, named MapController by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal map controller interface that
 * {@link MultiPointOverlayManager} talks to: its projection ({@code m()}) and the low-frame-rate
 * switch.
 */
public interface MapController {
    Projection m();

    void setRunLowFrame(boolean runLowFrame);
}
