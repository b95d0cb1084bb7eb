/*
 * Checks the two password fields from the view. When they pass, it sends a set-password request
 * with the email and user id, then shows the server's message and goes to sign-in on success.
 */
package unnamed;

import android.text.TextUtils;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.module.setpassword.SetPasswordViewImpl;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public class SetPasswordPresenter extends BasePresenter<SetPasswordViewImpl> {

    public SetPasswordView view;
    public AccountApi passwordService;

    public SetPasswordPresenter(SetPasswordView view) {
        this.view = view;
        passwordService = new AccountApiImpl();
    }

    public void submitPassword() {
        // Does nothing when no view is attached.
        if (!isViewAttached()) return;
        // Rejects an empty confirmation or one shorter than six characters; the input field's
        // length is covered only by the equality test below.
        if (TextUtils.isEmpty(view.getConfirmPassword()) || view.getConfirmPassword().length() < 6) {
            view.showMessage("密码格式不正确");
            return;
        }
        if (!view.getConfirmPassword().equals(view.getInputPassword())) {
            view.showMessage("两次输入的密码不同");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "set_password");
        params.put("email", view.getEmail());
        params.put("user_id", view.getUserId());
        params.put("password", view.getInputPassword());
        // On success the server message is shown before navigateToSignIn. On error only the message
        // is shown.
        disposable = passwordService.setPassword(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        view.showMessage(response.getMsg());
                        view.navigateToSignIn();
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}
