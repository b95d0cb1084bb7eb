/*
 * Binds the rows of a user's homepage list by comparing ListItem.getType with ListType ordinals.
 * Production rows show a formatted publish time and an image. Fans-or-focus rows show an avatar, a
 * name and a follow toggle. The adapter shares its presenter with the page that created it: it
 * reads the signed-in id through presenter.userView and sends follow taps to
 * presenter.toggleFollow. Tapping a row posts a PageEvent that opens either the signed-in user's
 * own homepage or another user's homepage.
 */
package com.melvizo.user.module.userhomepage;

import com.melvizo.R;

import android.view.View;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.user.bean.FansOrFocusBean;
import com.melvizo.user.bean.UserProductionBean;
import com.melvizo.user.module.myhomepage.MyHomepageViewImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.UserHomepagePresenter;
import unnamed.ListType;
import unnamed.UserBrief;
import unnamed.ListItem;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import org.greenrobot.eventbus.EventBus;

public class UserHomepageAdapter extends RecycleViewBaseAdapter {
    /**
     * This must be non-null before the first fans-or-focus row binds, because those rows read
     * presenter.userView and call toggleFollow.
     */
    public UserHomepagePresenter presenter;

    public UserHomepageAdapter(UserHomepagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void convert(RecycleViewHolder viewHolder, ListItem bean, int position) {
        // Types are matched by ordinal, so reordering the ListType constants changes which branch
        // a stored type selects. Any other type binds nothing.
        if (bean.getType() == ListType.USER_PRODUCTION_LIST.ordinal()) {
            final UserProductionBean b = ((UserProductionBean) bean.getData());
            // INVISIBLE rather than GONE, so the hidden delete icon still takes up its layout
            // space.
            viewHolder.setVisibility(ResourceIds2.item_my_production_delete_iv, View.INVISIBLE);
            // pub_time is taken as seconds, and multiplying by 1000L gives milliseconds in long
            // arithmetic, so 90 becomes 90000 and large values do not overflow int.
            Date date = new Date(b.getPub_time() * 1000L);
            // A new formatter is built on every bind, using the device locale and two spaces
            // between the date and the time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            String text = dateFormat.format(date);
            viewHolder.setText(ResourceIds2.item_my_production_time_tv, text);
            viewHolder.loadImage(ResourceIds2.item_my_production_iv, b.getPath(), R.color.me_tab_bg);
        } else if (bean.getType() == ListType.FANS_OR_FOCUS_LIST.ordinal()) {
            final FansOrFocusBean b = ((FansOrFocusBean) bean.getData());
            viewHolder.loadImage(ResourceIds2.item_fans_and_focus_iv, b.getAvatar(), R.color.me_tab_bg);
            viewHolder.setText(ResourceIds2.item_fans_and_focus_name_tv, b.getUsername());
            // No follow button on your own entry.
            if (b.getUser_id().equals(presenter.userView.getMyUserId())) {
                viewHolder.setVisibility(ResourceIds2.item_fans_and_focus_state_tv, View.INVISIBLE);
            } else {
                // Both branches set the visibility explicitly because a recycled holder still
                // carries the state of the row it showed before.
                viewHolder.setVisibility(ResourceIds2.item_fans_and_focus_state_tv, View.VISIBLE);
            }
            // Only the exact string "1" counts as followed, and any other value shows the follow
            // label.
            if (b.getIs_follow().equals("1")) {
                viewHolder.setText(ResourceIds2.item_fans_and_focus_state_tv, "已关注");
            } else {
                viewHolder.setText(ResourceIds2.item_fans_and_focus_state_tv, "+  关注");
            }
            // The listener captures this row's bean b and is replaced on every bind, so a recycled
            // holder toggles the user it currently shows.
            viewHolder.setOnClick(ResourceIds2.item_fans_and_focus_state_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.toggleFollow(b);
                }
            });

            // The target page comes from the same self-check: your own entry opens
            // MyHomepageViewImpl on the MY_PRODUCTION_LIST tab. Anyone else opens a new
            // UserHomepageViewImpl built from the row's avatar, name and id.
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (b.getUser_id().equals(presenter.userView.getMyUserId())) {
                            EventBus.getDefault().post(new PageEvent(
                                    new MyHomepageViewImpl(viewHolder.getItemView().getContext(), ListType.MY_PRODUCTION_LIST.ordinal()), "我的主页",
                                    true));
                        } else {
                            // Of all the PageEvents posted on these pages, this is the only one
                            // whose third argument is false.
                            EventBus.getDefault().post(new PageEvent(
                                    new UserHomepageViewImpl(viewHolder.getItemView().getContext(), new UserBrief(b.getAvatar(), b.getUsername(), b.getUser_id())), "用户主页", false));
                        }
                }
            });
        }
    }
}
