package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A factory that creates {@link ComponentView}.
 */
public interface ComponentFactory {
    /**
     * Creates a {@link ComponentView}.
     *
     * @param context Context
     * @param config  Configurations
     * @return A component view
     */
    @NonNull
    ComponentView create(@NonNull final Context context, @NonNull final ComponentConfig config);
}
