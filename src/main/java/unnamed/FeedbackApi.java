package unnamed;

import com.common.retrofit.HttpResult;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server call of the feedback form; {@link FeedbackModel} signs and schedules it.
 */
public interface FeedbackApi {

    /**
     * Sent as a form body with one field per map entry; Retrofit rejects a null map value.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Observable<HttpResult> submit(@FieldMap HashMap<String, String> params);
}
