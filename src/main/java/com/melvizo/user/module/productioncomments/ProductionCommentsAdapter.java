/*
 * Binds production comment beans to list rows and picks a view type for each row. convert fills
 * the avatar, user name, comment text and a formatted time. getItemViewType compares each
 * comment's user id with the presenter's user id, so rows holding the current user's comments get
 * their own view type. The view's swipe-menu creator uses that type to decide which rows get a
 * delete menu.
 */
package com.melvizo.user.module.productioncomments;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.user.bean.ProductionCommentBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.MipmapIds;
import unnamed.ListItem;
import unnamed.ListType;
import unnamed.ProductionCommentsPresenter;
import unnamed.ResourceIds2;

public class ProductionCommentsAdapter extends RecycleViewBaseAdapter {

    /**
     * Used only to read the current user id when choosing a row's view type.
     */
    public ProductionCommentsPresenter presenter;

    public ProductionCommentsAdapter(List<ProductionCommentBean> data, int layoutId, ProductionCommentsPresenter presenter) {
        super(data, layoutId);
        this.presenter = presenter;
    }

    @Override
    public void convert(RecycleViewHolder holder, ListItem item, int listPosition) {
        ProductionCommentBean bean = (ProductionCommentBean) item.getData();
        holder.loadImage(ResourceIds2.item_production_comments_avatar_iv, bean.getAvatar(), MipmapIds.ic_launcher);
        holder.setText(ResourceIds2.item_production_comments_user_name_tv, bean.getUsername());
        holder.setText(ResourceIds2.item_production_comments_tv, bean.getComments());
        // com_time is read as seconds since the epoch and turned into the milliseconds Date
        // expects, so 1 becomes 1000 ms. The long literal makes the product a long, so large
        // second counts cannot overflow int.
        Date date = new Date(bean.getCom_time() * 1000L);
        // A new formatter is built for each row, using the device's default locale. Two spaces
        // separate the date from the time.
        String strTime = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault()).format(date);
        holder.setText(ResourceIds2.item_production_comments_time_tv, strTime);
    }

    @Override
    public int getItemViewType(int position) {
        ProductionCommentBean item = (ProductionCommentBean) getItem(position).getData();
        // equals is called on the comment's user id, so that id must be non-null. View types are
        // ListType ordinals, so the menu creator must compare against the same ordinals.
        if (item.getUser_id().equals(presenter.getUserId())) {
            return ListType.PRODUCTION_COMMENTS_MY_LIST.ordinal();
        } else {
            return ListType.PRODUCTION_COMMENTS_LIST.ordinal();
        }
    }
}
