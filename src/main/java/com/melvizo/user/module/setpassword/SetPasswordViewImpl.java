/*
 * Form for setting a password, with password and confirm fields and a confirm button that calls
 * presenter.submitPassword. The email and user id come from UserSession, not from input, and each
 * falls back to "" when no user info is present. navigateToSignIn posts a PageEvent with a new
 * sign-in view on the default EventBus so a page-event subscriber can switch screens.
 */
package com.melvizo.user.module.setpassword;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.signin.SignInViewImpl;

import org.greenrobot.eventbus.EventBus;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import unnamed.SetPasswordPresenter;
import unnamed.SetPasswordView;
import unnamed.UserSession;

public class SetPasswordViewImpl extends BaseView<SetPasswordPresenter> implements SetPasswordView, View.OnClickListener {

    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public TextView confirmButton;

    public SetPasswordViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_set_password, this);
        setBackgroundResource(R.color.txt_white);
        int padding = (int) getResources().getDimension(R.dimen.login_layout_padding);
        // The padding dimension is truncated to int pixels and applied to all four sides, relative
        // to the layout direction.
        setPaddingRelative(padding, padding, padding, padding);
        passwordEdit = findViewById(ResourceIds2.view_set_password_input_password_et);
        confirmPasswordEdit = findViewById(ResourceIds2.view_set_password_confirm_password_et);
        confirmButton = findViewById(ResourceIds2.view_set_password_confirm_tv);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_set_password_confirm_tv) {
            presenter.submitPassword();
        }
    }

    @Override
    public SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter(this);
    }

    @Override
    public void navigateToSignIn() {
        // A fresh sign-in view is built on each call and handed over inside the PageEvent.
        EventBus.getDefault().post(new PageEvent(new SignInViewImpl(getContext()), "登录", false));
    }

    @Override
    public String getEmail() {
        UserInfo userInfo = UserSession.userInfo;
        // Returns "" when the session holds no user info, so the presenter never receives null
        // from here.
        return userInfo == null ? "" : userInfo.getEmail();
    }

    @Override
    public String getInputPassword() {
        // Both password fields are trimmed, so any comparison of the two sees the values without
        // surrounding spaces.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString().trim();
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = UserSession.userInfo;
        return userInfo == null ? "" : userInfo.getUserId();
    }
}
