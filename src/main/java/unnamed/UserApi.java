package unnamed;

import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.AvatarBean;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Every call targets user.php. Reading sends query parameters, the profile update a form, and
 * the avatar upload multipart form parts.
 */
public interface UserApi {

    /**
     * 读取用户信息
     */
    @GET("user.php")
    Observable<HttpResult> queryUser(@QueryMap HashMap<String, String> params);

    /**
     * Profile update: rec 2 with user_id, user_name and sex.
     */
    @FormUrlEncoded
    @POST("user.php")
    Observable<HttpResult> updateUserInfo(@FieldMap HashMap<String, String> params);


    /**
     * 修改头像
     */
    @Multipart
    @POST("user.php")
    Observable<HttpResult<AvatarBean>> uploadAvatar(@PartMap HashMap<String, RequestBody> params);
}
