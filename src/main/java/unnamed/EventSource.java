package unnamed;

/**
 * Which link a ResultWrapper reports on: flight controller, camera, remote controller, or
 * MELVIZO_TWO for a flight controller version re-posted with its FmuVersionEvent.
 */
public enum EventSource {
    /**
     * Reordering the constants changes their ordinal values, so keep the order wherever ordinals
     * are stored or compared.
     */
    FMU,
    CAMERA,
    RC,
    MELVIZO_TWO
}
