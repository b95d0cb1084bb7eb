package unnamed;

import androidx.annotation.NonNull;

/**
 * Decides per layer whether it passes; the layer is never null.
 */
public interface FrameFilter {
    boolean accept(@NonNull Layer layer );

}
