package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

public interface OnLoadMoreListener {
	/**
	 * Receives the resulting layer. The parameter is declared non-null.
	 */
	public void onResult( @NonNull RefreshLayout layer);
}
