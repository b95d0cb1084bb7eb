package unnamed;

import androidx.annotation.NonNull;

public interface OnLoadMoreListener {
	/**
	 * Receives the resulting layer. The parameter is declared non-null.
	 */
	public void onResult( @NonNull Layer layer);
}
