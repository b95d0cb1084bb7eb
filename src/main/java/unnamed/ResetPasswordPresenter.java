/*
 * Drives a two-step password reset. requestCaptcha sends the email, then starts the view's
 * countdown and shows the server message. resetPassword sends the email, the new password and the
 * entered code, then navigates to sign-in. Both return early when isViewAttached is false. Each
 * stores its subscription in the inherited disposable field, which replaces any earlier reference.
 */
package unnamed;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.RequestCaptchaBean;
import com.melvizo.user.module.resetpassword.ResetPasswordViewImpl;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordViewImpl> {
    public ResetPasswordView view;
    public AccountApi model;

    public ResetPasswordPresenter(ResetPasswordView view) {
        this.view = view;
        model = new AccountApiImpl();
    }

    public void requestCaptcha() {
        if (!isViewAttached()) {
            return;
        }
        // The send control is disabled before the request to block repeat sends. Only the error
        // handler re-enables it, and success starts the countdown instead.
        view.setTextViewEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "get_code_reset");
        params.put("email",view.getEmail());
        disposable = model.requestCaptcha(params)
                .subscribe(new Consumer<HttpResult<RequestCaptchaBean>>() {
                    @Override public void accept(HttpResult<RequestCaptchaBean> result) throws Exception {
                        view.startCountDown();
                        view.showMessage(result.getMsg());
                    }
                }, new UPAirConsumer() {
                    @Override public void onError(String msg) {
                        view.showMessage(msg);
                        view.setTextViewEnabled(true);
                    }
                });
    }

    public void resetPassword() {
        if (!isViewAttached()) {
            return;
        }
        // the server checks the entered code against the one it mailed
        if (!view.getCaptcha().isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "pw_reset_code");
            params.put("email",view.getEmail());
            params.put("password", view.getNewPassword());
            // The entered code goes to the server under the key "token".
            params.put("token", view.getCaptcha());
            disposable = model.resetPassword(params)
                    .subscribe(new Consumer<HttpResult>() {

                        @Override public void accept(HttpResult result) throws Exception {
                            view.showMessage(result.getMsg());
                            view.navigateToSignIn();
                        }
                    }, new UPAirConsumer() {
                        @Override public void onError(String msg) {
                            view.showMessage(msg);
                        }
                    });
        } else {
            // This message appears only when the code field is empty, since any non-empty code is
            // sent to the server.
            view.showMessage("验证码不正确");
        }
    }
}
