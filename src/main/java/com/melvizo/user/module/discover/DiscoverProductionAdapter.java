/*
 * Binds one production per row of the discover list: the author's avatar and name, a follow
 * button, the production image, like and collection states with their counts, and the comment
 * count. Status flags arrive as strings, and "1" means the flag is set. Follow, like, collection
 * and comment taps are passed to the shared presenter, whose view also supplies the current user's
 * id; the adapter never edits the bean itself. Tapping the avatar posts a page event on the
 * EventBus that opens either the current user's own homepage or the author's homepage.
 */
package com.melvizo.user.module.discover;

import com.melvizo.R;

import android.view.View;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.user.bean.ProductionBean;
import com.melvizo.user.module.myhomepage.MyHomepageViewImpl;
import com.melvizo.user.module.userhomepage.UserHomepageViewImpl;

import java.util.List;

import unnamed.DiscoverPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ListItem;
import unnamed.ListType;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import unnamed.UserBrief;

public class DiscoverProductionAdapter extends RecycleViewBaseAdapter {

    /**
     * Shared with the discover view. It receives every row action, and its view tells which
     * productions belong to the current user.
     */
    public DiscoverPresenter presenter;

    public DiscoverProductionAdapter(List<ProductionBean> items, int type, DiscoverPresenter presenter) {
        super(items, type);
        this.presenter = presenter;
    }

    @Override
    public void convert(RecycleViewHolder holder, ListItem item, int position) {
        // The row's data is cast without a type check, so every item in this adapter must hold a
        // ProductionBean.
        ProductionBean production = (ProductionBean) item.getData();

        holder.loadImage(ResourceIds2.item_discover_avatar_iv, production.getAvatar(), R.color.me_tab_bg);
        holder.setText(ResourceIds2.item_discover_user_name_tv, production.getUsername());
        // The follow button is hidden on the current user's own productions.
        if (production.getUser_id().equals(presenter.view.getUserId())) {
            holder.setVisibility(ResourceIds2.item_discover_is_follow_tv, View.GONE);
        } else {
            holder.setVisibility(ResourceIds2.item_discover_is_follow_tv, View.VISIBLE);
        }
        // Any value other than "1" shows the follow prompt rather than the followed label.
        if (production.getIs_follow().equals("1")) {
            holder.setText(ResourceIds2.item_discover_is_follow_tv, "已关注");
        } else {
            holder.setText(ResourceIds2.item_discover_is_follow_tv, "+关注");
        }
        holder.loadImage(ResourceIds2.item_discover_production_iv, production.getPath(), R.color.me_tab_bg);
        // Both branches set the selected state explicitly because RecyclerView reuses holders, and
        // a reused holder would otherwise keep the previous row's state.
        if (production.getIs_like().equals("1")) {
            holder.getView(ResourceIds2.item_discover_is_like_iv).setSelected(true);
        } else {
            holder.getView(ResourceIds2.item_discover_is_like_iv).setSelected(false);
        }
        holder.setText(ResourceIds2.item_discover_like_num_tv, production.getLike_num());
        if (production.getIs_collection().equals("1")) {
            holder.getView(ResourceIds2.item_discover_is_collection_iv).setSelected(true);
        } else {
            holder.getView(ResourceIds2.item_discover_is_collection_iv).setSelected(false);
        }
        holder.setText(ResourceIds2.item_discover_collect_num_tv, production.getCollect_num());
        holder.setText(ResourceIds2.item_discover_comments_num_tv, production.getComments_num());

        holder.setOnClick(ResourceIds2.item_discover_avatar_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same user-id test as the follow button picks the target. Own productions
                // open the user's own homepage with its production list; other productions open a
                // homepage built from the author's avatar, name and id.
                if (production.getUser_id().equals(presenter.view.getUserId())) {
                    EventBus.getDefault().post(new PageEvent(new MyHomepageViewImpl(holder.getItemView().getContext(), ListType.MY_PRODUCTION_LIST.ordinal()),
                            "我的主页", true));
                } else {
                    EventBus.getDefault().post(new PageEvent(new UserHomepageViewImpl(holder.getItemView().getContext(), new UserBrief(production.getAvatar(), production.getUsername(), production.getUser_id())),
                            "用户主页", false));
                }
            }
        });
        holder.setOnClick(ResourceIds2.item_discover_is_follow_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleFollow(production);
            }
        });
        holder.setOnClick(ResourceIds2.item_discover_is_like_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleLike(production);
            }
        });
        holder.setOnClick(ResourceIds2.item_discover_is_collection_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleCollection(production);
            }
        });
        holder.setOnClick(ResourceIds2.item_discover_comments_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openComments(production.getPro_id());
            }
        });
    }
}
