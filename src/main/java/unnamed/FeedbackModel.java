package unnamed;

import com.common.retrofit.HttpResult;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackModel implements FeedbackApi {

    @Override
    public Observable<HttpResult> submit(HashMap<String, String> params) {
        // concat subscribes to the request only after validation completes. If sign
        // throws, the stream errors before any network call. The work runs on the io scheduler,
        // and results arrive on the main thread.
        return Observable.concat(Observable.create(new ObservableOnSubscribe<HttpResult>() {
            @Override
            public void subscribe(ObservableEmitter<HttpResult> result) throws Exception {
                RetrofitClient.sign(params);
                result.onComplete();
            }
        }), RetrofitClient.getRetrofit().create(FeedbackApi.class).submit(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
