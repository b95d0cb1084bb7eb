/*
 * Builds four API observables, each a concat of a setup source followed by the Retrofit call for
 * the same UserManualApi method. Because concat subscribes to the second source only after the
 * first completes, the setup step always runs before the request is subscribed. For the two calls
 * that take a params map, setup passes that map to RetrofitClient.sign; for the other two it
 * simply completes. Every chain subscribes on the io scheduler and delivers results on the Android
 * main thread.
 */
package unnamed;

import com.common.retrofit.HttpResultArray;
import com.melvizo.user.bean.UserManualBean;
import com.melvizo.user.bean.VideoAcademyBean;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserManualRepository implements UserManualApi {

    @Override
    public Observable<HttpResultArray<List<UserManualBean>>> fetchUserManualsWithParams(HashMap<String,String> params) {
        // If sign throws, Observable.create routes the exception to onError, concat stops there,
        // and the Retrofit source is never subscribed.
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<HttpResultArray<List<UserManualBean>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<HttpResultArray<List<UserManualBean>>> emitter) throws Exception {
                        RetrofitClient.sign(params);
                        // Completing without emitting means the subscriber receives only the
                        // network response.
                        emitter.onComplete();
                    }
                }),
                RetrofitClient.getRetrofit().create(UserManualApi.class).fetchUserManualsWithParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResultArray<List<UserManualBean>>> fetchOtherLanguageManuals() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<HttpResultArray<List<UserManualBean>>> (){
                    @Override
                    public void subscribe(ObservableEmitter<HttpResultArray<List<UserManualBean>>> emitter) throws Exception {
                        // Emits nothing and completes at once, so this chain yields just the
                        // Retrofit response on the chosen schedulers.
                        emitter.onComplete();
                    }
                }),
                RetrofitClient.getRetrofit().create(UserManualApi.class).fetchOtherLanguageManuals())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResultArray<List<UserManualBean>>> fetchChineseManuals() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<HttpResultArray<List<UserManualBean>>> (){
                    @Override
                    public void subscribe(ObservableEmitter<HttpResultArray<List<UserManualBean>>> emitter) throws Exception {
                        emitter.onComplete();
                    }
                }),
                RetrofitClient.getRetrofit().create(UserManualApi.class).fetchChineseManuals())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResultArray<List<VideoAcademyBean>>> fetchVideoAcademies(HashMap<String,String> params) {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<HttpResultArray<List<VideoAcademyBean>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<HttpResultArray<List<VideoAcademyBean>>> emitter) throws Exception {
                        RetrofitClient.sign(params);
                        emitter.onComplete();
                    }
                }),
                RetrofitClient.getRetrofit().create(UserManualApi.class).fetchVideoAcademies(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
