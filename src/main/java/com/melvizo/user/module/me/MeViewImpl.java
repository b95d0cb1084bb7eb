/*
 * Shows the user's avatar, name and four counters, and turns taps on its rows into PageEvent posts
 * that open profile-editing, homepage, video, FAQ, manual and settings pages. While attached it is
 * registered on EventBus. Both attach and each posted UserInfo go through updateUserInfo, which
 * fills the views from a UserInfo or, when there is none, sets only the name from the stored
 * account. Registration is undone on detach, so changes made while detached are picked up from
 * UserSession on the next attach.
 */
package com.melvizo.user.module.me;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.base.BaseView;
import com.common.view.image.RoundImageView;
import com.melvizo.user.bean.MelviZoAccount;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.faq.FaqViewImpl;
import com.melvizo.user.module.modifyuserinfo.ModifyUserInfoViewImpl;
import com.melvizo.user.module.myhomepage.MyHomepageViewImpl;
import com.melvizo.user.module.setting.SettingViewImpl;
import com.melvizo.user.module.usermanual.UserManualViewImpl;
import com.melvizo.user.module.videoacademy.VideoAcademyViewImpl;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ListType;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import unnamed.StringIds2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class MeViewImpl extends BaseView implements View.OnClickListener {

    public RoundImageView avatarView;
    public TextView userNameView;
    public TextView productionNumView;
    public TextView fansNumView;
    public TextView followNumView;
    public TextView collectionNumView;

    public MeViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_me, this);

        // The same color serves as the avatar placeholder in updateUserInfo, so an avatar that has
        // not loaded blends with the background.
        setBackgroundResource(R.color.me_tab_bg);

        avatarView = findViewById(ResourceIds2.view_me_avatar_iv);
        userNameView = findViewById(ResourceIds2.view_me_user_name_tv);
        productionNumView = findViewById(ResourceIds2.view_me_production_num_tv);
        fansNumView = findViewById(ResourceIds2.view_me_fans_num_tv);
        followNumView = findViewById(ResourceIds2.view_me_follow_num_tv);
        collectionNumView = findViewById(ResourceIds2.view_me_collection_num_tv);

        // The avatar and the eight text rows share this one listener, and onClick tells them apart
        // by id.
        avatarView.setOnClickListener(this);
        findViewById(ResourceIds2.view_me_production_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_fans_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_follow_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_collection_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_video_academy_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_faq_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_instruction_book_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_me_setting_tv).setOnClickListener(this);

    }

    public final void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.me_tab_bg);
            // Glide loads the avatar asynchronously and ties the request to this context, so the
            // image may appear after the text fields are set.
            Glide.with(getContext()).load(userInfo.getAvatar()).apply(options).into(avatarView);

            userNameView.setText(userInfo.getUserName());
            productionNumView.setText(userInfo.getProductionNum());
            fansNumView.setText(userInfo.getFansNum());
            followNumView.setText(userInfo.getFollowNum());
            collectionNumView.setText(userInfo.getCollectionNum());
        } else {
            // Without loaded user info, fall back to the stored account name
            MelviZoAccount account = UserSession.getAccount(getContext());
            // If there is neither user info nor a stored account, every view keeps what it already
            // shows.
            if (account != null) {
                userNameView.setText(account.getUserName());
            }
        }
    }

    @Override
    public void onViewAttached() {
        // EventBus throws when the same subscriber registers twice, so the check lets
        // onViewAttached run more than once without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reading the session here refreshes the screen with anything that changed while the view
        // was detached and not subscribed.
        updateUserInfo(UserSession.userInfo);
    }

    @Override
    public void onViewDetached() {
        // Unregistering stops UserInfo posts from reaching this view once it is detached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds2.view_me_avatar_iv) {
            EventBus.getDefault().post(new PageEvent(new ModifyUserInfoViewImpl(getContext()), "\u7f16\u8f91\u8d44\u6599", true));
        } else if (view.getId() == ResourceIds2.view_me_production_tv) {
            // The four counter rows open the same homepage view and differ only in the ListType
            // ordinal handed to it; for example, the fans row passes FANS_LIST.
            EventBus.getDefault().post(new PageEvent(new MyHomepageViewImpl(getContext(), ListType.MY_PRODUCTION_LIST.ordinal()), "\u6211\u7684\u4e3b\u9875", true));
        } else if (view.getId() == ResourceIds2.view_me_fans_tv) {
            EventBus.getDefault().post(new PageEvent(new MyHomepageViewImpl(getContext(), ListType.FANS_LIST.ordinal()), "\u6211\u7684\u4e3b\u9875", true));
        } else if (view.getId() == ResourceIds2.view_me_follow_tv) {
            EventBus.getDefault().post(new PageEvent(new MyHomepageViewImpl(getContext(), ListType.FOCUS_LIST.ordinal()), "\u6211\u7684\u4e3b\u9875", true));
        } else if (view.getId() == ResourceIds2.view_me_collection_tv) {
            EventBus.getDefault().post(new PageEvent(new MyHomepageViewImpl(getContext(),ListType.COLLECTION_PRODUCTION_LIST.ordinal()), "\u6211\u7684\u4e3b\u9875", true));
        } else if (view.getId() == ResourceIds2.view_me_video_academy_tv) {
            // From here on, titles come from StringIds2 rather than inline strings.
            EventBus.getDefault().post(new PageEvent(new VideoAcademyViewImpl(getContext()), StringIds2.video_class, true));
        } else if (view.getId() == ResourceIds2.view_me_faq_tv) {
            EventBus.getDefault().post(new PageEvent(new FaqViewImpl(getContext()), StringIds2.faq, true));
        } else if (view.getId() == ResourceIds2.view_me_instruction_book_tv) {
            EventBus.getDefault().post(new PageEvent(new UserManualViewImpl(getContext()), StringIds2.manual, true));
        } else if (view.getId() == ResourceIds2.view_me_setting_tv) {
            EventBus.getDefault().post(new PageEvent(new SettingViewImpl(getContext()), StringIds2.setting, true));
        }
    }

    /**
     * Receives each posted UserInfo on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        // Because this runs for every post while the view is registered, the most recently posted
        // UserInfo replaces whatever attach loaded.
        updateUserInfo(userInfo);
    }
}
