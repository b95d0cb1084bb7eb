package unnamed;

import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.CheckCaptchaBean;
import com.melvizo.user.bean.RequestCaptchaBean;
import com.melvizo.user.bean.UserInfo;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The account calls of {@link AccountApi}: each signs its parameters, then posts them on
 * the io scheduler and replies on the main thread.
 */
public class AccountApiImpl implements AccountApi {

    /**
     * Creates the Retrofit service proxy anew on each call; nothing is kept between calls.
     */
    private static AccountApi service() {
        return RetrofitClient.getRetrofit().create(AccountApi.class);
    }

    /**
     * The first observable only signs and completes, so the request is subscribed after signing
     * has run, on the io thread. If sign throws, the stream ends with that error and the request
     * is never subscribed.
     */
    private static <T> Observable<T> signed(HashMap<String, String> map, ObservableSource<T> request) {
        return Observable.concat(Observable.<T>create(emitter -> {
            RetrofitClient.sign(map);
            emitter.onComplete();
        }), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResult> register(HashMap<String, String> map) {
        // The same map object goes to signing and to the request, so anything signing puts in it
        // is sent.
        return signed(map, service().register(map));
    }

    @Override
    public Observable<HttpResult<RequestCaptchaBean>> requestCaptcha(HashMap<String, String> map) {
        return signed(map, service().requestCaptcha(map));
    }

    @Override
    public Observable<HttpResult> setPassword(HashMap<String, String> map) {
        return signed(map, service().setPassword(map));
    }

    @Override
    public Observable<HttpResult<UserInfo>> login(HashMap<String, String> map) {
        return signed(map, service().login(map));
    }

    @Override
    public Observable<HttpResult<CheckCaptchaBean>> checkCaptcha(HashMap<String, String> map) {
        return signed(map, service().checkCaptcha(map));
    }

    @Override
    public Observable<HttpResult> modifyPassword(HashMap<String, String> map) {
        return signed(map, service().modifyPassword(map));
    }

    @Override
    public Observable<HttpResult> resetPassword(HashMap<String, String> map) {
        return signed(map, service().resetPassword(map));
    }
}
