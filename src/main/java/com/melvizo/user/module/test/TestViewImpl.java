/*
 * Manual test page with one email field and one button that sends a captcha request for that
 * email. getData builds the request parameters once. It then runs RetrofitClient.sign over them
 * and after that the AccountApi.requestCaptcha call, in that order, on an io thread. The result or
 * the error is shown as a toast on the main thread. The page has no presenter, so the whole flow
 * lives in getData.
 */
package com.melvizo.user.module.test;

import com.melvizo.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.RequestCaptchaBean;

import java.util.HashMap;

import unnamed.RetrofitClient;
import unnamed.AccountApi;
import unnamed.BasePresenter;
import unnamed.ResourceIds2;
import unnamed.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 自测页
 */
public class TestViewImpl extends BaseView implements View.OnClickListener {

    public EditText emailEt;

    public TestViewImpl(@NonNull Context context) {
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
        setClickable(true);
        inflate(getContext(), R.layout.view_test, this);
        setBackgroundResource(R.color.main_background);
        setPaddingRelative(
                (int) getResources().getDimension(R.dimen.login_layout_padding),
                (int) getResources().getDimension(R.dimen.login_layout_padding),
                (int) getResources().getDimension(R.dimen.login_layout_padding),
                (int) getResources().getDimension(R.dimen.login_layout_padding));

        emailEt = (EditText) findViewById(ResourceIds2.view_test_input_email_et);

        findViewById(ResourceIds2.view_user_manual_load_data_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_user_manual_load_data_tv) {
            getData();
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not stored
     * anywhere.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        // The sign step and requestCaptcha both receive this same map instance, with the email
        // trimmed and the type fixed to get_code.
        HashMap<String, String> map = new HashMap<>();
        map.put("email", emailEt.getText().toString().trim());
        map.put("type", "get_code");

        // This observable emits no items. It only calls sign and completes, so it adds nothing for
        // the subscriber and just makes sign run before the request.
        Observable<HttpResult<RequestCaptchaBean>> signing = Observable.create(new ObservableOnSubscribe<HttpResult<RequestCaptchaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<HttpResult<RequestCaptchaBean>> emitter) throws Exception {
                RetrofitClient.sign(map);
                emitter.onComplete();
            }
        });


        // Creating this observable does not send anything yet; the call runs only when concat
        // subscribes to it.
        Observable<HttpResult<RequestCaptchaBean>> request = RetrofitClient.getRetrofit().create(AccountApi.class).requestCaptcha(map);

        // concat subscribes to request only after signing completes, so sign always runs first. If
        // sign throws, Observable.create turns that into onError, request is never subscribed, and
        // the error consumer shows the message.
        Observable.concat(signing, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<RequestCaptchaBean>>() {
                    @Override
                    public void accept(HttpResult<RequestCaptchaBean> requestCaptchaBeanHttpResult) throws Exception {
                        // emailEt is read again here at callback time and without trimming, so the
                        // toast shows what the field holds now rather than the value that was
                        // sent.
                        ToastUtils.show(getContext(), "验证码已成功发送至邮箱:" + emailEt.getText().toString());
                        String message = "accept: " + requestCaptchaBeanHttpResult.getData().getCode();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This consumer gets any failure, from either the sign step or the captcha
                        // request.
                        ToastUtils.show(getContext(), throwable.getMessage());
                    }
                });

    }
}
