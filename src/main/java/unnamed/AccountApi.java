/*
 * Declares Retrofit form-encoded POST calls for account actions, each sending a HashMap as form
 * fields and returning an RxJava Observable of HttpResult. Six methods share app_reg.php and only
 * login uses app_login.php, so the server tells them apart by the fields in the map.
 */
package unnamed;

import com.common.retrofit.HttpResult;
import com.melvizo.user.bean.CheckCaptchaBean;
import com.melvizo.user.bean.RequestCaptchaBean;
import com.melvizo.user.bean.UserInfo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {
    /**
     * Returns an untyped HttpResult, so callers get no parsed payload.
     */
    @FormUrlEncoded
    @POST("app_reg.php")
    Observable<HttpResult> register(@FieldMap HashMap<String, String> map);

    //获取验证码
    @FormUrlEncoded
    @POST("app_reg.php")
    Observable<HttpResult<RequestCaptchaBean>> requestCaptcha(@FieldMap HashMap<String, String> map);

    /**
     * Same endpoint as register; the map's fields decide the action.
     */
    @FormUrlEncoded
    @POST("app_reg.php")
    Observable<HttpResult> setPassword(@FieldMap HashMap<String, String> map);

    //app登录
    @FormUrlEncoded
    @POST("app_login.php")
    Observable<HttpResult<UserInfo>> login(@FieldMap HashMap<String, String> map);

    //验证验证码
    @FormUrlEncoded
    @POST("app_reg.php")
    Observable<HttpResult<CheckCaptchaBean>> checkCaptcha(@FieldMap HashMap<String, String> map);

    /**
     * Same endpoint and untyped HttpResult as register and setPassword.
     */
    @FormUrlEncoded
    @POST("app_reg.php")
    Observable<HttpResult> modifyPassword(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("app_reg.php")
    Observable<HttpResult> resetPassword(@FieldMap HashMap<String, String> map);

}
