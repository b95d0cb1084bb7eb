/*
 * Binds each VideoSchool item to a list row. convert writes the item's name into the row's text
 * view. It also installs a click listener that opens the item's URL with an ACTION_VIEW intent,
 * showing a toast when no app can handle it. The constructor's Context goes both to the base
 * adapter and to a field that the click handler reads later.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvizo.R;

import java.util.List;

public class VideoSchoolAdapter extends BaseListAdapter<VideoSchool> {
    /**
     * Kept because the click listener runs after convert has returned and still needs a Context to
     * start activities and show toasts.
     */
    public Context context;

    public VideoSchoolAdapter(Context context, List<VideoSchool> dataList, int viewLayoutId) {
        super(context, dataList, viewLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final VideoSchool video, int position) {
        // setOnClickListener replaces any listener the row view already had, so a row bound again
        // never keeps an earlier item's handler.
        holder.setText(R.id.video_school_name_tv, video.getName());
        // Tapping the item opens the video link in an external viewer
        holder.getItemView().setOnClickListener(v -> {
            // The URL is read when the row is tapped, not when it is bound, so the value current
            // at tap time is the one opened.
            Uri uri = Uri.parse(video.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only a missing handler is caught; any other exception from startActivity
                // propagates out of the click callback.
                ToastUtils.show(context, R.string.not_application);
            }
        });
    }
}
