/*
 * Binds rows of the homepage list for three item types, chosen by comparing ListItem.getType with
 * ListType ordinals: own productions, collected productions, and fans or followed users.
 * Production rows show a formatted publish time and an image, and their delete icon asks the
 * presenter either to delete the production or to remove the collection. User rows show an avatar,
 * a name and a follow state. The state label toggles following through the presenter, and tapping
 * the row posts a PageEvent that opens a UserHomepageViewImpl for that user. Items of any other
 * type are left unbound.
 */
package com.melvizo.user.module.myhomepage;

import com.melvizo.R;

import android.view.View;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.user.bean.CollectionProductionBean;
import com.melvizo.user.bean.FansOrFocusBean;
import com.melvizo.user.bean.MyProductionBean;
import com.melvizo.user.module.userhomepage.UserHomepageViewImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import unnamed.ListItem;
import unnamed.ListType;
import unnamed.MyHomepagePresenter;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import unnamed.UserBrief;

public class MyHomepageAdapter extends RecycleViewBaseAdapter {

    /**
     * Used by the row click handlers; every delete, uncollect and follow change goes through it.
     */
    public MyHomepagePresenter presenter;

    public MyHomepageAdapter(MyHomepagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void convert(final RecycleViewHolder holder, ListItem listItem, int position) {
        if (listItem.getType() == ListType.MY_PRODUCTION_LIST.ordinal()) {
            final MyProductionBean usersPro = (MyProductionBean) listItem.getData();
            // The publish time is in seconds; multiplying by 1000L turns it into milliseconds as a
            // long, so 90 becomes 90000.
            Date d = new Date(usersPro.getPub_time() * 1000L);
            // A new formatter is built on each bind and uses the device's default locale; the
            // pattern puts two spaces between the date and the time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            String time = sdf.format(d);

            holder.setText(ResourceIds2.item_my_production_time_tv, time);
            holder.loadImage(ResourceIds2.item_my_production_iv, usersPro.getPath(), R.color.me_tab_bg);
            holder.setOnClick(ResourceIds2.item_my_production_delete_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteProduction(usersPro);
                }
            });

        } else if (listItem.getType() == ListType.COLLECTION_PRODUCTION_LIST.ordinal()) {
            final CollectionProductionBean colPro = (CollectionProductionBean) listItem.getData();
            Date d = new Date(colPro.getPub_time() * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            String time = sdf.format(d);

            holder.setText(ResourceIds2.item_my_production_time_tv, time);
            holder.loadImage(ResourceIds2.item_my_production_iv, colPro.getPath(), R.color.me_tab_bg);
            holder.setOnClick(ResourceIds2.item_my_production_delete_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the production id is passed here, whereas the own-production branch
                    // passes the whole bean.
                    presenter.removeCollection(colPro.getPro_id());
                }
            });

        } else if (listItem.getType() == ListType.FANS_OR_FOCUS_LIST.ordinal()) {
            final FansOrFocusBean fansOrFocusBean = (FansOrFocusBean) listItem.getData();
            holder.loadImage(ResourceIds2.item_fans_and_focus_iv, fansOrFocusBean.getAvatar(), R.color.me_tab_bg);
            holder.setText(ResourceIds2.item_fans_and_focus_name_tv, fansOrFocusBean.getUsername());

            // Only the exact string "1" counts as followed; any other value shows the "+ follow"
            // prompt.
            if (fansOrFocusBean.getIs_follow().equals("1")) {
                holder.setText(ResourceIds2.item_fans_and_focus_state_tv, "已关注");
            } else {
                holder.setText(ResourceIds2.item_fans_and_focus_state_tv, "+  关注");
            }

            holder.setOnClick(ResourceIds2.item_fans_and_focus_state_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text is set only during binding, so it changes after a toggle only
                    // when the row is bound again.
                    presenter.toggleFollow(fansOrFocusBean);
                }
            });

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBrief userBrief = new UserBrief(
                            fansOrFocusBean.getAvatar(),
                            fansOrFocusBean.getUsername(),
                            fansOrFocusBean.getUser_id()
                    );

                    // Each tap builds a new homepage view from the row's context, passing the
                    // title "user homepage" and false to whatever handles PageEvent.
                    EventBus.getDefault().post(new PageEvent(
                            new UserHomepageViewImpl(holder.getItemView().getContext(), userBrief),
                            "用户主页",
                            false
                    ));
                }
            });
        }
    }
}
