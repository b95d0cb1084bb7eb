package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
    RefreshHeader create(@NonNull final Context context, @NonNull final RefreshLayout config);
}
