package unnamed;

import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.AvatarBean;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * {@link UserApi} through the app's server client: form parameters are signed first, the call runs
 * on the io scheduler and its result arrives on the main thread.
 */
public class UserApiImpl implements UserApi {

    public final UserApi api() {
        return RetrofitClient.getMelvizoClient().create(UserApi.class);
    }

    public final <T> Observable<T> signed(final HashMap<String, String> params, Observable<T> request) {
        return Observable.concat(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                RetrofitClient.sign(params);
                emitter.onComplete();
            }
        }), request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResult> queryUser(HashMap<String, String> params) {
        return signed(params, api().queryUser(params));
    }

    @Override
    public Observable<HttpResult> updateUserInfo(HashMap<String, String> params) {
        return signed(params, api().updateUserInfo(params));
    }

    @Override
    public Observable<HttpResult<AvatarBean>> uploadAvatar(HashMap<String, RequestBody> params) {
        return api().uploadAvatar(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
