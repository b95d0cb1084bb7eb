package unnamed;

import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.AvatarBean;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * {@link UserApi} through the app's server client: form parameters are signed first, the call runs
 * on the io scheduler and its result arrives on the main thread.
 */
public class UserApiImpl implements UserApi {

    /**
     * Each call asks Retrofit for a new UserApi proxy.
     */
    public final UserApi api() {
        return RetrofitClient.getRetrofit().create(UserApi.class);
    }

    @Override
    public Observable<HttpResult> queryUser(HashMap<String, String> params) {
        // The same params map is both signed and sent.
        return CommentApiImpl.signed(params, api().queryUser(params));
    }

    @Override
    public Observable<HttpResult> updateUserInfo(HashMap<String, String> params) {
        return CommentApiImpl.signed(params, api().updateUserInfo(params));
    }

    @Override
    public Observable<HttpResult<AvatarBean>> uploadAvatar(HashMap<String, RequestBody> params) {
        // The multipart upload is not signed; only the io and main-thread schedulers are applied.
        return api().uploadAvatar(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
