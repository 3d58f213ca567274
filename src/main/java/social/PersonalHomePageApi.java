/*
 * Retrofit declarations for a user's home page: profile details, paged lists of items, articles,
 * followed users and followers, and adding a user to the blacklist. Each is a form-encoded POST
 * that returns a Response around a BaseResult. The list calls take pageNumber and pageSize.
 */
package social;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.data.bean.mine.PersonalHomePageUserInfo;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 个人主页API
 */
public interface PersonalHomePageApi {

    @FormUrlEncoded
    @POST("personalHomePage/getCurrentUserInfo")
    Observable<Response<BaseResult<PersonalHomePageUserInfo>>> getCurrentUserInfo(
        @Field("loginUserId") String loginUserId,
        @Field("currentUserId") String currentUserId);

    /**
     * Although this call is paged, its result type is a single PersonalHomePageUserInfo rather
     * than a list.
     */
    @FormUrlEncoded
    @POST("personalHomePage/getPersonalTrandInfoList")
    Observable<Response<BaseResult<PersonalHomePageUserInfo>>> getPersonalTrandInfoList(
        @Field("currentUserId") String currentUserId,
        @Field("pageNumber") int pageNumber,
        @Field("pageSize") int pageSize);

    /**
     * List results such as this one can go through requestWithCache, where BaseResultObserver
     * appends each page to the list already cached under the same key.
     */
    @FormUrlEncoded
    @POST("personalHomePage/getPersonalApplyArticalList")
    Observable<Response<BaseResult<List<Artical>>>> getPersonalApplyArticalList(
        @Field("currentUserId") String currentUserId,
        @Field("pageNumber") int pageNumber,
        @Field("pageSize") int pageSize);

    /**
     * userId and currentUserId are sent as two separate form fields, together with the paging
     * values.
     */
    @FormUrlEncoded
    @POST("personalHomePage/getPersonalAttentionInfoList")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getPersonalAttentionInfoList(
        @Field("userId") String userId,
        @Field("currentUserId") String currentUserId,
        @Field("pageNumber") int pageNumber,
        @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("personalHomePage/getPersonalFunsInfoList")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getPersonalFunsInfoList(
        @Field("userId") String userId,
        @Field("currentUserId") String currentUserId,
        @Field("pageNumber") int pageNumber,
        @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("personalHomePage/addBlacklistWithUser")
    Observable<Response<BaseResult<String>>> addBlacklistWithUser(
        @Field("userId") String userId,
        @Field("blacklistUserId") String blacklistUserId);
}
