/*
 * Binds video list rows to a cover image and a title, both taken from the bean. Tapping the cover
 * posts a VideoSelectEvent carrying the bean's path on the default EventBus. The adapter does not
 * play anything itself; whichever subscriber receives the event decides what happens.
 */
package com.melvizo.user.module.videoacademy;

import com.melvizo.R;

import android.view.View;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.user.bean.VideoAcademyBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.ListItem;
import unnamed.ListType;
import unnamed.ResourceIds2;
import unnamed.VideoSelectEvent;

public class VideoAcademyAdapter extends RecycleViewBaseAdapter {

    public <T> VideoAcademyAdapter(List<T> itemList, int itemViewType) {
        super(itemList, itemViewType);
    }

    @Override
    public void convert(RecycleViewHolder holder, ListItem item, int position) {
        // Rows of any other type are left unbound.
        if (item.getType() == ListType.ACADEMY_VIDEO_LIST.ordinal()) {
            final VideoAcademyBean bean = (VideoAcademyBean) item.getData();
            // The same path serves as the image source and, below, as the event payload. The third
            // argument is a colour resource.
            holder.loadImage(ResourceIds2.item_video_academy_cover_iv, bean.getPath(), R.color.me_tab_bg);
            holder.setText(ResourceIds2.item_video_academy_title_tv, bean.getTitle());
            holder.setOnClick(ResourceIds2.item_video_academy_cover_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new VideoSelectEvent(bean.getPath()));
                }
            });
        }
    }
}
