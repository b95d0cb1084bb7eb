/*
 * First step of registration: the page collects an email and a captcha code and forwards its two
 * button taps to a SignUpPresenter. Through the SignUpView hooks, input is read with getEmail and
 * getCaptcha, and only the request button is toggled with setTextViewEnabled. The same hooks start
 * the resend countdown with startCountdown and move on with jumpToSetPassword, which posts the
 * set-password page to the EventBus.
 */
package com.melvizo.user.module.signup;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.module.setpassword.SetPasswordViewImpl;

import unnamed.SignUpPresenter;
import unnamed.CaptchaCountDownTimer;
import unnamed.SignUpView;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import org.greenrobot.eventbus.EventBus;

/**
 * 实现【注册页面】接口方法
 */
public class SignUpViewImpl extends BaseView<SignUpPresenter> implements SignUpView, View.OnClickListener {
    public EditText emailEt;
    public EditText captchaEt;
    //按钮-请求验证码
    public TextView requestCaptchaTv;
    //按钮-下一步
    public TextView nextTv;

    public SignUpViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public SignUpPresenter createPresenter() {
        return new SignUpPresenter(this);
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_sign_up, this);
        setBackgroundResource(R.color.txt_white);
        // The same login_layout_padding value goes on all four sides. getDimension returns pixels
        // as a float and the int cast truncates them, so 16.5 becomes 16.
        setPaddingRelative(
                (int) getResources().getDimension(R.dimen.login_layout_padding),
                (int) getResources().getDimension(R.dimen.login_layout_padding),
                (int) getResources().getDimension(R.dimen.login_layout_padding),
                (int) getResources().getDimension(R.dimen.login_layout_padding));

        emailEt = (EditText) findViewById(ResourceIds2.view_sign_up_input_email_et);
        captchaEt = (EditText) findViewById(ResourceIds2.view_sign_up_input_captcha_et);

        requestCaptchaTv = (TextView) findViewById(ResourceIds2.view_sign_up_request_captcha_tv);
        requestCaptchaTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(ResourceIds2.view_sign_up_next_tv);
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_sign_up_request_captcha_tv) {
            // The request tap goes to the presenter without any check here, so the email and
            // captcha are read later through the getters.
            presenter.requestCaptcha();
        } else if (v.getId() == ResourceIds2.view_sign_up_next_tv) {
            presenter.nextStep();
        }
    }

    @Override
    public String getEmail() {
        return emailEt.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return captchaEt.getText().toString().trim();
    }

    @Override
    public void setTextViewEnabled(boolean enabled) {
        // Only the captcha request button is toggled, and the next button is never disabled by
        // this method.
        requestCaptchaTv.setEnabled(enabled);
    }

    @Override
    public void startCountdown() {
        // A total of 60000 ms with a 1000 ms interval gives sixty one-second ticks, driven on
        // requestCaptchaTv. Each call creates and starts a new timer.
        CaptchaCountDownTimer timer = new CaptchaCountDownTimer(requestCaptchaTv, 60000L, 1000L);
        timer.start();
    }

    @Override
    public void jumpToSetPassword() {
        // This builds a fresh SetPasswordViewImpl, and this call does not hand the entered email
        // or captcha to it.
        EventBus.getDefault().post(new PageEvent(new SetPasswordViewImpl(getContext()), "设置密码", true));
    }

}
