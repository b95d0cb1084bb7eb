/*
 * Builds the settings page from R.layout.view_setting and sends every row tap through one onClick.
 * The about, feedback, language and change-password rows each post a PageEvent with a new page to
 * the default EventBus, and whichever subscriber handles page events does the navigation. The
 * rate-us, update-check and sign-out rows act in place instead. initViews must run before any tap
 * can arrive, because it is what registers this view as the listener on every row.
 */
package com.melvizo.user.module.setting;

import com.melvizo.R;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.module.aboutapp.AboutAppViewImpl;
import com.melvizo.user.module.feedback.FeedbackViewImpl;
import com.melvizo.user.module.language.LanguageViewImpl;
import com.melvizo.user.module.modifypassword.ModifyPasswordViewImpl;

import unnamed.BasePresenter;
import unnamed.LanguageChangedEvent;
import unnamed.NavigationUtils;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import unnamed.StringIds2;
import unnamed.ToastUtils;
import unnamed.UpdateManager;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * Settings page: each row opens a page through the event bus or runs an action directly; this
 * view has no presenter.
 */
public class SettingViewImpl extends BaseView implements View.OnClickListener {

    public SettingViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // Making the page clickable lets it consume touches on its empty areas, so they do not
        // fall through to views stacked beneath it.
        setClickable(true);
        inflate(getContext(), R.layout.view_setting, this);
        setBackgroundResource(R.color.txt_white);
        // All seven rows share this one listener and onClick tells them apart by view id, so a new
        // row needs both a registration here and a branch there.
        findViewById(ResourceIds2.view_setting_about_gten_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_setting_rate_us_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_setting_feedback_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_setting_language_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_setting_check_for_updates_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_setting_modify_password_tv).setOnClickListener(this);
        findViewById(ResourceIds2.view_setting_sign_out_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_setting_about_gten_tv) {
            // Each tap builds a fresh page instance, and nothing is reused between taps.
            EventBus.getDefault().post(new PageEvent(new AboutAppViewImpl(getContext()), StringIds2.about_gten, true));
        } else if (v.getId() == ResourceIds2.view_setting_rate_us_tv) {
            try {
                // If openMarket throws ActivityNotFoundException, the tap shows the not_market
                // toast instead of crashing the page.
                NavigationUtils.openMarket(getContext());
            } catch (android.content.ActivityNotFoundException anfe) {
                ToastUtils.show(getContext(), StringIds2.not_market);
            }
        } else if (v.getId() == ResourceIds2.view_setting_feedback_tv) {
            EventBus.getDefault().post(
                    new PageEvent(new FeedbackViewImpl(getContext()), "问题反馈", true));
        } else if (v.getId() == ResourceIds2.view_setting_language_tv) {
            EventBus.getDefault().post(new PageEvent(new LanguageViewImpl(getContext()), StringIds2.language, true));
        } else if (v.getId() == ResourceIds2.view_setting_check_for_updates_tv) {
            UpdateManager.UpdateBuilder builder = new UpdateManager.UpdateBuilder(getContext());
            // manualCheck is set on the builder before build(), so the manager that build()
            // returns carries that setting into checkUpdate.
            builder.manualCheck();
            builder.build().checkUpdate();
        } else if (v.getId() == ResourceIds2.view_setting_modify_password_tv) {
            EventBus.getDefault().post(new PageEvent(new ModifyPasswordViewImpl(getContext()),
                    "修改密码", true));
        } else if (v.getId() == ResourceIds2.view_setting_sign_out_tv) {
            UserSession.signOut(getContext());
            // This is posted only after signOut has returned, so LanguageChangedEvent subscribers
            // run after the sign-out call has finished.
            EventBus.getDefault().post(new LanguageChangedEvent());
        }
    }
}
