package app.api2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.TalroLinMessage;
import com.cyvivo.hotel.data.bean.mine.SystemMessage;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

import retrofit2.Response;

/**
 * 社区消息
 */

public interface CommunityMessageApi {
    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("communityMessage/getCommentForMe")
    Observable<Response<BaseResult<List<SystemMessage>>>> getCommentsForMe(
            @Field("userId") String userId,//用户id
            @Field("pageNumber") int pageNumber,//页码
            @Field("pageSize") int pageSize//每页数量
    );

    /**
     * 打赏列表
     */
    @FormUrlEncoded
    @POST("communityMessage/getGratuityForMe")
    Observable<Response<BaseResult<List<TalroLinMessage>>>> getGratuitiesForMe(
            @Field("userId") String userId,//用户id
            @Field("pageNumber") int pageNumber,//页码
            @Field("pageSize") int pageSize//每页数量
    );
}
