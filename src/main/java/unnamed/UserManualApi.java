package unnamed;

import com.common.retrofit.HttpResultArray;
import com.melvizo.user.bean.UserManualBean;
import com.melvizo.user.bean.VideoAcademyBean;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Server calls of the user manuals and the video academy; {@link UserManualRepository} signs and
 * schedules them.
 */
public interface UserManualApi {

    /**
     * A page of the manuals in a language: params "language" ("1" Chinese, "2" other) and
     * "limit" ("offset,count").
     */
    @FormUrlEncoded
    @POST("manual.php")
    Observable<HttpResultArray<List<UserManualBean>>> fetchUserManualsWithParams(@FieldMap HashMap<String, String> params);

    /**
     * The manuals in languages other than Chinese.
     */
    @GET("manual.php?language=2")
    Observable<HttpResultArray<List<UserManualBean>>> fetchOtherLanguageManuals();

    /**
     * The Chinese manuals.
     */
    @GET("manual.php?language=1")
    Observable<HttpResultArray<List<UserManualBean>>> fetchChineseManuals();

    /**
     * A page of the videos in a language: params "language" and "limit" as for the manuals.
     */
    @FormUrlEncoded
    @POST("video.php")
    Observable<HttpResultArray<List<VideoAcademyBean>>> fetchVideoAcademies(@FieldMap HashMap<String, String> params);
}
