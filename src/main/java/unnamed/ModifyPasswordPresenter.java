package unnamed;

import android.text.TextUtils;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.module.modifypassword.ModifyPasswordViewImpl;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

/**
 * Changes the signed-in user's password: the old one must be given, the new one at least 6 long.
 */
public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordViewImpl> {
    public ModifyPasswordView view;
    public AccountApi model;

    public ModifyPasswordPresenter(ModifyPasswordView view) {
        this.view = view;
        model = new AccountApiImpl();
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message; the request
     * is sent only when all pass.
     */
    public void submit() {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(view.getUserId())) {
            view.showMessage("请先登录");
            return;
        }
        if (TextUtils.isEmpty(view.getOldPassword())) {
            view.showMessage("请输入原密码");
            return;
        }
        // Only the length is checked: six characters pass, five are refused.
        if (view.getNewPassword().length() < 6) {
            view.showMessage("密码格式不正确");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "modify_password");
        params.put("user_id", view.getUserId());
        params.put("old_password", view.getOldPassword());
        params.put("password", view.getNewPassword());
        // The server's message is shown whatever its code; on error the text the consumer hands
        // over is shown instead.
        disposable = model.modifyPassword(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        view.showMessage(result.getMsg());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}
