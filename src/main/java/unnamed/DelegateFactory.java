package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Builds the non-null delegate that belongs to a layer.
 */
public interface DelegateFactory {
	/**
	 * Create the delegate
	 * 
	 * @param context
	 *            {@link Context}
	 * @param layer
	 *            {@link Layer}
	 * @return the {@link LayerDelegate}
	 */
	@NonNull
	LayerDelegate create(@NonNull Context context, @NonNull Layer layer);
}
