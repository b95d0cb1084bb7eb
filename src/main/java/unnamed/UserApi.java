package unnamed;

import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.AvatarBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Both calls target user.php. Reading sends query parameters, and the avatar upload sends
 * multipart form parts.
 */
public interface UserApi {

    /**
     * 读取用户信息
     */
    @GET("user.php")
    ApiObservable<HttpResult> queryUser(@QueryMap HashMap<String, String> params);



    /**
     * 修改头像
     */
    @Multipart
    @POST("user.php")
    ApiObservable<HttpResult<AvatarBean>> uploadAvatar(@PartMap HashMap<String, FormPart> params);
}
