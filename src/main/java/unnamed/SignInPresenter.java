package unnamed;

import android.text.TextUtils;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.MelviZoAccount;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.signin.SignInViewImpl;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

/**
 * Signs in with email and password; on success keeps the account and the user, and posts the
 * user so the host moves on.
 */
public class SignInPresenter extends BasePresenter<SignInViewImpl> {
    public SignInView view;
    public AccountApi model;

    public SignInPresenter(SignInView view) {
        this.view = view;
        model = new AccountApiImpl();
    }

    /**
     * Email is checked before password, so only one prompt shows at a time; nothing is sent until
     * both are non-empty.
     */
    public void signIn() {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(view.getEmail())) {
            view.showMessage("请输入邮箱");
            return;
        }
        if (TextUtils.isEmpty(view.getPassword())) {
            view.showMessage("请输入密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", view.getEmail());
        params.put("password", view.getPassword());
        // The subscription is kept in disposable, so only the latest sign-in request is held
        // there.
        disposable = model.login(params)
                .subscribe(new Consumer<HttpResult<UserInfo>>() {
                    @Override
                    public void accept(HttpResult<UserInfo> result) throws Exception {
                        UserInfo userInfo = result.getData();
                        view.saveAccount(new MelviZoAccount(userInfo.getEmail(), userInfo.getUserName()));
                        // The session user is set before the event is posted, so subscribers to
                        // the event already find it in UserSession.
                        UserSession.userInfo = userInfo;
                        view.showMessage(result.getMsg());
                        // The user object is the event, so subscribers are matched by the UserInfo
                        // type.
                        EventBus.getDefault().post(userInfo);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}
