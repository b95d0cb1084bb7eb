package unnamed;

import java.util.List;

/**
 * Receives a list {@link MediaLoader} has loaded: {@link LocalImage}s for images, {@link LocalVideo}s
 * for videos, or null when the media store could not be queried.
 */
public interface MediaCallback {

    /**
     * items may be null. Receivers cast by type: IMAGE to a LocalImage list, otherwise to a
     * LocalVideo list.
     */
    void onMediaLoaded(MediaType type, List<?> items);
}
