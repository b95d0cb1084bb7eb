/*
 * Sign-in page that inflates the email and password form and hands the sign-in tap to a
 * SignInPresenter. The presenter reads its input through getEmail and getPassword, which return
 * the trimmed field text. saveAccount is the view hook that stores an account through UserSession.
 * The forgot-password and sign-up links bypass the presenter and post PageEvents to the EventBus.
 */
package com.melvizo.user.module.signin;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.bean.MelviZoAccount;
import com.melvizo.user.module.resetpassword.ResetPasswordViewImpl;
import com.melvizo.user.module.signup.SignUpViewImpl;

import unnamed.SignInPresenter;
import unnamed.SignInView;
import unnamed.UserSession;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import org.greenrobot.eventbus.EventBus;

public class SignInViewImpl extends BaseView<SignInPresenter> implements SignInView, View.OnClickListener {
    public EditText emailEt;
    public EditText passwordEt;
    public TextView signInTv;

    public SignInViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public SignInPresenter createPresenter() {
        // The presenter gets this view as a SignInView, which is how it reaches getEmail,
        // getPassword and saveAccount.
        return new SignInPresenter(this);
    }

    @Override
    public void saveAccount(MelviZoAccount account) {
        UserSession.saveAccount(getContext(), account);
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_sign_in, this);
        setBackgroundResource(R.color.txt_white);

        // emailEt and passwordEt are read only by getEmail and getPassword, so both must be
        // assigned here before any sign-in tap.
        emailEt = (EditText) findViewById(ResourceIds2.view_sign_in_input_email_et);
        passwordEt = (EditText) findViewById(ResourceIds2.view_sign_in_input_password_et);

        signInTv= (TextView) findViewById(ResourceIds2.view_sign_in_tv);
        signInTv.setOnClickListener(this);
        findViewById(ResourceIds2.view_sign_in_signing_up_bt).setOnClickListener(this);
        findViewById(ResourceIds2.view_sign_in_forget_password_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_sign_in_tv) {
            // This line only forwards the tap, and the presenter pulls the input it needs back
            // through the getters below.
            presenter.signIn();
        } else if (v.getId() == ResourceIds2.view_sign_in_forget_password_bt) {
            EventBus.getDefault().post(new PageEvent(new ResetPasswordViewImpl(getContext()), "重置密码", true));
        } else if (v.getId() == ResourceIds2.view_sign_in_signing_up_bt) {
            EventBus.getDefault().post(new PageEvent(new SignUpViewImpl(getContext()), "注册", true));
        }
    }

    @Override
    public String getEmail() {
        // The text is trimmed, so "  abc  " reaches the presenter as "abc", and an empty field
        // gives an empty string.
        return emailEt.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Trimming here also strips any spaces at either end that were meant to be part of the
        // password.
        return passwordEt.getText().toString().trim();
    }
}
