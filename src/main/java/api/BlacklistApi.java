/*
 * Groups the blacklist endpoints with the feedback ones that share the blacklist/ path prefix:
 * removing an entry, paging a user's blacklist, submitting feedback and fetching feedback question
 * types. All but getQuestion are form-encoded; getQuestion has no fields, and Retrofit rejects a
 * form-encoded method without any @Field, so it is a plain POST with no parameters.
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

/**
 * deleteBlacklist sends only a blacklistId field and no userId, unlike the listing call.
 */
public interface BlacklistApi {

    /**
     * 删除黑名单
     */
    @FormUrlEncoded
    @POST("blacklist/delectBlacklist")
    Observable<Response<BaseResult<String>>> deleteBlacklist(@Field("blacklistId") String blacklistId);

    /**
     * 黑名单列表
     */
    @FormUrlEncoded
    @POST("blacklist/getBlacklistWithUser")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getBlacklistWithUser(@Field("userId") String userId,
                                                                        @Field("pageNumber") int pageNumber,
                                                                        @Field("pageSize") int pageSize);

    /**
     * 提交反馈信息
     */
    @FormUrlEncoded
    @POST("blacklist/getFeedback")
    Observable<Response<BaseResult<String>>> submitFeedback(@Field("userId") String userId,
                                                     @Field("type") String type,
                                                     @Field("content") String content);

    /**
     * 反馈问题类型
     */
    @POST("blacklist/getQuestion")
    Observable<Response<BaseResult<String>>> getQuestion();
}
