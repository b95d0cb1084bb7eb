package unnamed;

/**
 * The two kinds of local media the app keeps: photos and videos. Not okhttp's MediaType; a file of
 * this package that needs that one imports okhttp3.MediaType by name.
 */
public enum MediaType {
    /**
     * MediaManager tests only for IMAGE, so any new value added here would be handled as video
     * there.
     */
    IMAGE,
    VIDEO
}
