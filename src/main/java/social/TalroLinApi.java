/*
 * Retrofit declarations for paged TalroLin listings and the app version check. Each is a
 * form-encoded POST that returns a Response around a BaseResult.
 */
package social;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.update.Update;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 爱的圈子
 */
public interface TalroLinApi {

    /**
     * Paging is controlled by pageNumber and pageSize, which are sent as form fields.
     */
    @FormUrlEncoded
    @POST("talrolin/getTalroLinLastInfo")
    Observable<Response<BaseResult<List<TalroLinLastInfo>>>> getTalroLinLastInfo(
        @Field("userId") String userId,
        @Field("pageNumber") int pageNumber,
        @Field("pageSize") int pageSize);

    /**
     * The payload is typed as a String, so a JSON object in its place fails Gson parsing and
     * surfaces as the parse-error failure.
     */
    @FormUrlEncoded
    @POST("talrolin/getTalroLinDetailInfo")
    Observable<Response<BaseResult<String>>> getTalroLinDetailInfo(
        @Field("userId") String userId,
        @Field("pageNumber") int pageNumber,
        @Field("pageSize") int pageSize);

    /**
     * 检查版本更新
     * @param type 平台, 1 为 Android
     * @param versionCode 当前版本号
     */
    @FormUrlEncoded
    @POST("version/getNewVersion")
    Observable<Response<BaseResult<Update>>> getNewVersion(@Field("type") int type,
                                                     @Field("versionCode") int versionCode);
}
