/*
 * Each request reads its values from the attached view at send time and goes through UserApi. A
 * success posts the shared info object on EventBus so other screens can refresh, and a failure
 * shows the error text on the view. Both methods return without sending when no view is attached.
 * Both store their subscription in the disposable inherited from BasePresenter.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.AvatarBean;
import com.melvizo.user.module.modifyuserinfo.ModifyUserInfoViewImpl;

import java.io.File;
import java.util.HashMap;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends profile changes and avatar uploads, then copies the results into UserSession.userInfo.
 */
public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoViewImpl> {

    public UserApi userModel;
    public ModifyUserInfoView view;

    public ModifyUserInfoPresenter(ModifyUserInfoView view) {
        this.view = view;
        userModel = new UserApiImpl();
    }

    /**
     * Sends a profile update with rec "2". If no view is attached, it returns without sending.
     */
    public void updateUserInfo() {
        if (!isViewAttached()) return;
        cancelRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "2");
        params.put("user_id", view.getUserId());
        params.put("user_name", view.getUserName());
        // Sex is sent as its decimal string.
        params.put("sex", view.getSex() + "");
        disposable = userModel.updateUserInfo(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        view.showMessage(httpResult.getMsg());
                        // The session is updated from the view's current values, not from the
                        // server reply, and only on success.
                        UserSession.userInfo.setUserName(view.getUserName());
                        UserSession.userInfo.setSex(view.getSex());
                        EventBus.getDefault().post(UserSession.userInfo);
                        // Posts both the updated info object and a separate change event.
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String error) {
                        view.showMessage(error);
                    }
                });
    }

    /**
     * Unlike updateUserInfo, this does not call cancelRequest before replacing disposable.
     */
    public void uploadAvatar() {

        if (!isViewAttached()) return;
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("rec", part("1"));
        params.put("user_id", part(view.getUserId()));
        String imgPath = view.getAvatarFile();
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
        // The key closes the part name and adds a filename. A header written as name="<key>"
        // therefore reads name="file"; filename="<name>", which marks the part as a file upload.
        params.put("file\"; filename=\"" + file.getName(), requestFile);

        disposable = userModel.uploadAvatar(params)
                .subscribe(new Consumer<HttpResult<AvatarBean>>() {
                    @Override
                    public void accept(HttpResult<AvatarBean> avatarBeanHttpResult) throws Exception {
                        String message = "accept: getMsg = " + avatarBeanHttpResult.getData().getAvatar();
                        view.showMessage("头像上传成功");
                        // The session avatar takes the value the server returns, and the view is
                        // redrawn from the session.
                        UserSession.userInfo.setAvatar(avatarBeanHttpResult.getData().getAvatar());
                        EventBus.getDefault().post(UserSession.userInfo);
                        view.showUserInfo(UserSession.userInfo);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String error) {
                        view.showMessage(error);
                    }
                });

    }

    /**
     * Wraps a string as a multipart body.
     */
    public final RequestBody part(String str) {
        return RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), str);
    }
}
