package unnamed;

import android.content.Context;
import android.view.View;

import com.common.view.RoundProgressBar;
import com.melvizo.R;

/**
 * Shows a manual's download in its grid cell (item_instruct_book): the round progress bar while
 * it runs, then the download mark again only when the file did not arrive, with a toast.
 */
public class RoundProgressPresenter implements DownloadCallback {

    public Context context;
    public ViewHolder holder;

    public RoundProgressPresenter(Context context, ViewHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onStart() {
        ((RoundProgressBar) holder.withId(R.id.book_progress_bar)).setProgress(0);
        holder.setVisibility(R.id.book_progress_bar, View.VISIBLE);
        // INVISIBLE rather than GONE keeps the mark's space, so the cell does not shift.
        holder.setVisibility(R.id.download_iv, View.INVISIBLE);
    }

    @Override
    public void onFinish() {
        // Only the bar is hidden here; onResult brings the mark back on failure, so after a
        // success it stays hidden.
        holder.setVisibility(R.id.book_progress_bar, View.GONE);
    }

    @Override
    public void onProgress(int progress) {
        ((RoundProgressBar) holder.withId(R.id.book_progress_bar)).setProgress(progress);
    }

    @Override
    public void onResult(boolean result) {
        if (!result) {
            holder.setVisibility(R.id.download_iv, View.VISIBLE);
            ToastUtils.show(context, R.string.download_failed);
        }
    }
}
