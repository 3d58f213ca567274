/*
 * Fetches a user's notifications: a new-followers summary parsed as SystemMessageNoti, and a
 * message query. The query's three int fields are sent as decimal text, so 1, 0 and 0 become
 * hotPost=1&socialIntercourse=0&systemNotice=0.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.SystemMessageNoti;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface SystemMessageApi {
    @FormUrlEncoded
    @POST("systemMessage/getNewFunsForMe")
    Observable<Response<BaseResult<SystemMessageNoti>>> getNewFunsForMe(@Field("userId") String userId);

    // 获取我的消息
    @FormUrlEncoded
    @POST("systemMessage/getSystemMessageForMe")
    Observable<Response<BaseResult<String>>> getSystemMessageForMe(@Field("userId") String userId,
                                                            @Field("hotPost") int hotPost,
                                                            @Field("socialIntercourse") int socialIntercourse,
                                                            @Field("systemNotice") int systemNotice);

}
