package unnamed;

import android.text.TextUtils;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.CheckCaptchaBean;
import com.melvizo.user.bean.RequestCaptchaBean;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.signup.SignUpViewImpl;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

/**
 * Sign-up, first step: sends a captcha to the email, then checks the typed captcha; the server's
 * user id and the email are kept for the set-password step.
 */
public class SignUpPresenter extends BasePresenter<SignUpViewImpl> {
    public SignUpView view;
    public AccountApi model;

    public SignUpPresenter(SignUpView view) {
        this.view = view;
        model = new AccountApiImpl();
    }

    public void requestCaptcha() {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(view.getEmail())) {
            view.showMessage("请输入邮箱");
            return;
        }
        // Disabled before the request so repeated taps can't send a second captcha; only the error
        // path below enables it again.
        view.setTextViewEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        // requestCaptcha sends type "get_code" and checkCaptcha sends "check", each with the
        // email.
        params.put("type", "get_code");
        params.put("email", view.getEmail());
        disposable = model.requestCaptcha(params)
                .subscribe(new Consumer<HttpResult<RequestCaptchaBean>>() {
                    @Override
                    public void accept(HttpResult<RequestCaptchaBean> result) throws Exception {
                        view.startCountdown();
                        view.showMessage(result.getMsg());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                        view.setTextViewEnabled(true);
                    }
                });
    }

    public void nextStep() {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(view.getEmail()) || TextUtils.isEmpty(view.getCaptcha())) {
            view.showMessage("请输入邮箱和验证码");
            return;
        }
        // The email is read once, so the kept user gets the email that was checked even if the
        // field changes before the reply.
        String email = view.getEmail();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "check");
        params.put("email", email);
        params.put("code", view.getCaptcha());
        disposable = model.checkCaptcha(params)
                .subscribe(new Consumer<HttpResult<CheckCaptchaBean>>() {
                    @Override
                    public void accept(HttpResult<CheckCaptchaBean> result) throws Exception {
                        // A new UserInfo replaces any session user; it holds only the email and
                        // the server id until the password is set.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setEmail(email);
                        userInfo.setUserId(result.getData().getId());
                        UserSession.userInfo = userInfo;
                        view.jumpToSetPassword();
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}
