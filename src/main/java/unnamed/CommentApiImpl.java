package unnamed;

import com.common.retrofit.HttpResult;
import com.common.retrofit.HttpResultArray;
import com.melvizo.user.bean.CollectionProductionBean;
import com.melvizo.user.bean.FansOrFocusBean;
import com.melvizo.user.bean.MyProductionBean;
import com.melvizo.user.bean.ProductionBean;
import com.melvizo.user.bean.ProductionCommentBean;
import com.melvizo.user.bean.PublishProductionBean;
import com.melvizo.user.bean.UserProductionBean;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * {@link CommentApi} through the app's server client: the form parameters are signed first (a
 * refused signature fails the call before any request), the call runs on the io scheduler and
 * its result arrives on the main thread.
 */
public class CommentApiImpl implements CommentApi {

    /**
     * Creates a new service proxy on each call. The method is final, so subclasses cannot swap it.
     */
    public final CommentApi api() {
        return RetrofitClient.getRetrofit().create(CommentApi.class);
    }

    /**
     * Signs params, then runs request, as FeedbackModel does; {@link UserApiImpl} signs through it too.
     */
    public static <T> Observable<T> signed(final HashMap<String, String> params, Observable<T> request) {
        // Signing runs at subscription, not when this is built. It emits nothing and only
        // completes, so concat then subscribes the request. A throw from sign becomes onError and
        // the request is never subscribed.
        return Observable.concat(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                RetrofitClient.sign(params);
                emitter.onComplete();
            }
        }), request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResultArray<List<ProductionBean>>> getProductionList(HashMap<String, String> params) {
        // The same map object is signed and then sent, so anything signing puts in it is part of
        // the request.
        return signed(params, api().getProductionList(params));
    }

    @Override
    public Observable<HttpResult> focusUser(HashMap<String, String> params) {
        return signed(params, api().focusUser(params));
    }

    @Override
    public Observable<HttpResult> likeProduction(HashMap<String, String> params) {
        return signed(params, api().likeProduction(params));
    }

    @Override
    public Observable<HttpResult> collectProduction(HashMap<String, String> params) {
        return signed(params, api().collectProduction(params));
    }

    @Override
    public Observable<HttpResultArray<List<ProductionCommentBean>>> getProductionComments(HashMap<String, String> params) {
        return signed(params, api().getProductionComments(params));
    }

    @Override
    public Observable<HttpResult> updateComment(HashMap<String, String> params) {
        return signed(params, api().updateComment(params));
    }

    @Override
    public Observable<HttpResultArray<List<MyProductionBean>>> getProductions(HashMap<String, String> params) {
        return signed(params, api().getProductions(params));
    }

    @Override
    public Observable<HttpResultArray<List<UserProductionBean>>> getUserProductions(HashMap<String, String> params) {
        return signed(params, api().getUserProductions(params));
    }

    @Override
    public Observable<HttpResultArray<List<CollectionProductionBean>>> getCollections(HashMap<String, String> params) {
        return signed(params, api().getCollections(params));
    }

    @Override
    public Observable<HttpResultArray<List<FansOrFocusBean>>> getFansOrFocus(HashMap<String, String> params) {
        return signed(params, api().getFansOrFocus(params));
    }

    @Override
    public Observable<HttpResult> deleteProduction(HashMap<String, String> params) {
        return signed(params, api().deleteProduction(params));
    }

    @Override
    public Observable<HttpResult<PublishProductionBean>> publishProduction(HashMap<String, RequestBody> params) {
        // Not passed through signed: its values are RequestBody parts, not strings. It still runs
        // on io and replies on the main thread.
        return api().publishProduction(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
