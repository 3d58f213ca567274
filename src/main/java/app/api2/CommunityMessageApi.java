package app.api2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.TalroLinMessage;
import com.cyvivo.hotel.data.bean.mine.SystemMessage;

import reactive.Call;

import java.util.List;

import http.FormUrlEncoded;
import http.Field2;
import http.POST;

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
    Call<Response<BaseResult<List<SystemMessage>>>> getCommentsForMe(
            @Field2("userId") String userId,//用户id
            @Field2("pageNumber") int pageNumber,//页码
            @Field2("pageSize") int pageSize//每页数量
    );

    /**
     * 打赏列表
     */
    @FormUrlEncoded
    @POST("communityMessage/getGratuityForMe")
    Call<Response<BaseResult<List<TalroLinMessage>>>> getGratuitiesForMe(
            @Field2("userId") String userId,//用户id
            @Field2("pageNumber") int pageNumber,//页码
            @Field2("pageSize") int pageSize//每页数量
    );
}
