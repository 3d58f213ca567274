/*
 * Wraps the follow-relation endpoints as Retrofit form POSTs: looking users up by id, listing whom
 * a user follows and who follows them, and following or unfollowing. Every call yields
 * Response<BaseResult<...>>, so an HTTP error status still reaches onNext and is detected with
 * isSuccessful(); only transport or conversion failures reach onError.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface AttentionApi {

    /**
     * contactIds is one string sent as a single form field; any list of ids must be joined by the
     * caller in the form the server expects.
     */
    @FormUrlEncoded
    @POST("attention/getUserinfo")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getUserinfo(@Field("contactIds") String contactIds);

    /**
     * Paged like getMyFunsInfo, with the page number and size sent as decimal text.
     */
    @FormUrlEncoded
    @POST("attention/getMyAttentionInfo")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getMyAttentionInfo(@Field("userId") String userId,
                                                                      @Field("pageNumber") int pageNumber,
                                                                      @Field("pageSize") int pageSize);

    /**
     * 关注用户
     * @param userId 用户id
     * @param followUserId 关注者id
     */
    @FormUrlEncoded
    @POST("attention/addAttentionInfo")
    Observable<Response<BaseResult<String>>> addAttentionInfo(@Field("userId") String userId,
                                                       @Field("followUserId") String followUserId);

    /**
     * 我的粉丝
     * @param userId 用户id
     */
    @FormUrlEncoded
    @POST("attention/getMyFunsInfo")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getMyFunsInfo(@Field("userId") String userId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * 取消关注
     * @param userId 用户id
     * @param followUserId 被关注者id
     */
    @FormUrlEncoded
    @POST("attention/cancelAttentionInfo")
    Observable<Response<BaseResult<String>>> cancelAttentionInfo(@Field("userId") String userId, @Field("followUserId") String followUserId);
}
