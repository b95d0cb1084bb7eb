package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
	RefreshFooter create(@NonNull Context context, @NonNull RefreshLayout layer);
}
