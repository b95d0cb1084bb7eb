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
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Server calls of the social part: productions, comments, follows, likes and collections, all on
 * production.php, told apart by the "rec" operation code in the form. {@link CommentApiImpl}
 * signs and schedules them.
 */
public interface CommentApi {

    /**
     * Every form call posts to the same path, so the params must carry the right rec. The method
     * chosen only decides how the reply is parsed.
     */
    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResultArray<List<ProductionBean>>> getProductionList(@FieldMap HashMap<String, String> params);

    /**
     * Retrofit rejects a null key or value in a FieldMap before sending.
     */
    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResult> focusUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResult> likeProduction(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResult> collectProduction(@FieldMap HashMap<String, String> params);

    /**
     * List replies come as HttpResultArray; single actions come as a plain HttpResult.
     */
    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResultArray<List<ProductionCommentBean>>> getProductionComments(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResult> updateComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResultArray<List<MyProductionBean>>> getProductions(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResultArray<List<UserProductionBean>>> getUserProductions(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResultArray<List<CollectionProductionBean>>> getCollections(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResultArray<List<FansOrFocusBean>>> getFansOrFocus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("production.php")
    Observable<HttpResult> deleteProduction(@FieldMap HashMap<String, String> params);

    /**
     * Publishes a production: the parts rec, user_id, description and the cover file.
     */
    @Multipart
    @POST("production.php")
    Observable<HttpResult<PublishProductionBean>> publishProduction(@PartMap HashMap<String, RequestBody> params);
}
