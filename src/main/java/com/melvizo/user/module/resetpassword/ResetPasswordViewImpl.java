/*
 * Password reset form with email, captcha and new-password fields, a request-captcha button and a
 * reset button, each forwarding to the presenter. The presenter reads the trimmed fields through
 * the getters. It calls back setTextViewEnabled, startCountDown and navigateToSignIn. Navigation
 * posts a PageEvent carrying a new sign-in view on the default EventBus, leaving the screen switch
 * to whichever subscriber handles page events.
 */
package com.melvizo.user.module.resetpassword;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.module.signin.SignInViewImpl;

import unnamed.CaptchaCountDownTimer;
import org.greenrobot.eventbus.EventBus;
import unnamed.PageEvent;
import unnamed.ResetPasswordPresenter;
import unnamed.ResetPasswordView;
import unnamed.ResourceIds2;

public class ResetPasswordViewImpl extends BaseView<ResetPasswordPresenter> implements ResetPasswordView, View.OnClickListener {

    public EditText emailEdit;
    public EditText captchaEdit;
    public EditText newPasswordEdit;
    public TextView captchaButton;

    public ResetPasswordViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_reset_password, this);
        setBackgroundResource(R.color.txt_white);
        // The dimension is converted to pixels and truncated to int. It is then applied to all
        // four sides, with start and end following the layout direction.
        int padding = (int) getResources().getDimension(R.dimen.login_layout_padding);
        setPaddingRelative(padding, padding, padding, padding);
        emailEdit = (EditText) findViewById(ResourceIds2.view_reset_password_input_email_et);
        captchaEdit = (EditText) findViewById(ResourceIds2.view_reset_password_input_captcha_et);
        newPasswordEdit = (EditText) findViewById(ResourceIds2.view_reset_password_input_new_password_et);
        captchaButton = findViewById(ResourceIds2.view_reset_password_request_captcha_tv);
        captchaButton.setOnClickListener(this);
        findViewById(ResourceIds2.view_reset_password_tv).setOnClickListener(this);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view's id decides which presenter call
        // runs.
        if (v.getId() == ResourceIds2.view_reset_password_request_captcha_tv) {
            presenter.requestCaptcha();
        } else if (v.getId() == ResourceIds2.view_reset_password_tv) {
            presenter.resetPassword();
        }
    }

    @Override
    public void setTextViewEnabled(boolean enabled) {
        captchaButton.setEnabled(enabled);
    }

    @Override
    public void startCountDown() {
        // Runs for 60,000 ms with a 1,000 ms tick, which gives 60 ticks. The timer is bound to the
        // captcha button, and each call builds and starts a new one.
        CaptchaCountDownTimer captchaCountDown = new CaptchaCountDownTimer(captchaButton, 1000 * 60, 1000);
        captchaCountDown.start();
    }

    @Override
    public void navigateToSignIn() {
        // A new sign-in view is built for every navigation. The title and the false flag go into
        // the PageEvent as given.
        EventBus.getDefault().post(new PageEvent(new SignInViewImpl(getContext()), "登录", false));
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public String getEmail() {
        return emailEdit.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return captchaEdit.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        // Trimmed, so leading and trailing spaces in the typed password are dropped before the
        // presenter sees it.
        return newPasswordEdit.getText().toString().trim();
    }
}
