package unnamed;

/**
 * Flight mode kept by App.
 */
public class FlightMode {
}
