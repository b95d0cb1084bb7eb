package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.PublishProductionBean;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.publishproduction.PublishProductionViewImpl;

import java.io.File;
import java.util.HashMap;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Publishes a production: the chosen cover file and its description, as a multipart upload like
 * the avatar's (rec 3). The signed-in user's production count goes up by one.
 */
public class PublishProductionPresenter extends BasePresenter<PublishProductionViewImpl> {

    public PublishProductionView view;
    public CommentApi api;

    public PublishProductionPresenter(PublishProductionView view) {
        this.view = view;
        api = new CommentApiImpl();
    }

    public void publish() {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();
        File file = new File(view.getFile());
        HashMap<String, RequestBody> params = new HashMap<>();
        // Each text field is sent as its own multipart part.
        params.put("rec", part("3"));
        params.put("user_id", part(view.getUserId()));
        params.put("description", part(view.getDescription()));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
        params.put("file\"; filename=\"" + file.getName(), requestFile);

        disposable = api.publishProduction(params)
                .subscribe(new Consumer<HttpResult<PublishProductionBean>>() {
                    @Override
                    public void accept(HttpResult<PublishProductionBean> result) throws Exception {
                        view.showMessage(result.getMsg());
                        UserInfo userInfo = UserSession.userInfo;
                        // The count is kept as a string: it is parsed, raised by one and stored
                        // back, so "4" becomes "5".
                        userInfo.setProductionNum(Integer.valueOf(userInfo.getProductionNum()) + 1 + "");
                        // The shared user object itself is posted, so subscribers can refresh the
                        // shown count.
                        EventBus.getDefault().post(userInfo);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                    }
                });
    }

    /**
     * Text parts use the same media type as the file part.
     */
    public final RequestBody part(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), text);
    }
}
