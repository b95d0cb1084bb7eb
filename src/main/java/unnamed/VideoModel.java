package unnamed;

/**
 * Model of the flight screen. The screen's data arrives as drone events on the event bus, so the
 * model holds no state of its own.
 */
public class VideoModel {
}
