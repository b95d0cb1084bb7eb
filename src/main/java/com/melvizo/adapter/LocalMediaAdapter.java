/*
 * Binds rows of local images and local videos into one shared item layout. It picks the branch by
 * comparing the entry's type with the ordinal of a ListType constant. Both branches show a
 * formatted modification time and a picture. Only the video branch shows the play-time group.
 * Tapping the picture either sends an ACTION_VIEW intent for the image to whatever activity
 * handles it, or starts PlayVideoActivity with the video's path.
 */
package com.melvizo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.R;
import com.melvizo.activity.PlayVideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.LocalVideo;
import unnamed.LocalImage;
import unnamed.ListItem;
import unnamed.ListType;

public class LocalMediaAdapter extends RecycleViewBaseAdapter {
    /**
     * The list and subType go to the base adapter unchanged.
     */
    public <T> LocalMediaAdapter(List<T> lists, int subType) {
        super(lists, subType);
    }
    @Override
    public void convert(RecycleViewHolder holder, ListItem entry, int position) {
        // Entries whose type matches neither ordinal are not bound by this method.
        if (entry.getType() == ListType.LOCALE_IMAGE_LIST.ordinal()){
            final LocalImage image = (LocalImage) entry.getData();
            Context context = holder.getItemView().getContext();
            //设置文件日期
            Date date = new Date(image.getTimestamp() * 1000L);
            // The stored times are in seconds, so they are multiplied by 1000L (a long, which
            // avoids int overflow) before building the Date. The pattern puts two spaces between
            // date and time and uses the device's default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            String timestamp = formatter.format(date);
            holder.setText(R.id.item_local_media_time_tv, timestamp);
            holder.loadImage(R.id.item_local_media_iv, image.getPath(), R.color.me_tab_bg);
            // INVISIBLE rather than GONE hides the duration group for images but keeps its space,
            // so image rows lay out like video rows.
            holder.setVisibility(R.id.item_local_media_group, View.INVISIBLE);
            holder.setOnClick(R.id.item_local_media_iv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    File file = new File(image.getPath());
                    if (Build.VERSION.SDK_INT >= 24) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file), "image/*");
                    } else {
                        // Before API 24 a plain file Uri is accepted by the receiving app.
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                    }
                    //正常调用
                    context.startActivity(intent);
                }
            });
        }else if(entry.getType() == ListType.LOCALE_VIDEO_LIST.ordinal()){
            final LocalVideo video = (LocalVideo) entry.getData();
            // Declared final so the click listener below can capture it.
            final Context context = holder.getItemView().getContext();
            //设置文件日期
            Date date = new Date(video.getDateModified() * 1000L);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            String timestamp = formatter.format(date);
            holder.setText(R.id.item_local_media_time_tv, timestamp);
            ((ImageView)holder.getView(R.id.item_local_media_iv)).setImageBitmap(video.getThumbnail());
            // getDuration() is formatted as a duration in milliseconds. "mm:ss" wraps past one
            // hour, so 3725000 ms shows as 02:05.
            Date playTime = new Date(video.getDuration());
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            // UTC keeps the device's zone offset out of the duration; in a +05:30 zone, 90000 ms
            // would otherwise show 31:30 instead of 01:30.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formatTime = format.format(playTime);
            holder.setText(R.id.item_local_media_play_time_tv, formatTime);
            // Re-shown here because image rows set the same group INVISIBLE and rows may be
            // reused.
            holder.setVisibility(R.id.item_local_media_group, View.VISIBLE);
            holder.setOnClick(R.id.item_local_media_iv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An explicit intent, so only PlayVideoActivity receives the path.
                    Intent videoIntent = new Intent(context, PlayVideoActivity.class);
                    // The player receives getPath() under "play_path". The key must match what
                    // PlayVideoActivity reads.
                    videoIntent.putExtra("play_path", video.getPath());
                    context.startActivity(videoIntent);
                }
            });
        }
    }
}
