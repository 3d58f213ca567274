package app.api2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import reactive.Call;

import java.util.List;

import http.FormUrlEncoded;
import http.Field2;
import http.POST;

import retrofit2.Response;

/**
 * 社区
 */

public interface CommunityApi {
    /**
     * 获取评论
     */
    @FormUrlEncoded
    @POST("community/getComment")
    Call<Response<BaseResult<CommunityComment>>> getComment(
            @Field2("userId") String userId,//当前用户id
            @Field2("flag") int flag,
            @Field2("commentId") String commentId//评论id
    );

    /**
     * 获取评论回复列表
     */
    @FormUrlEncoded
    @POST("community/getInformationCommentReplyList")
    Call<Response<BaseResult<List<CommunityComment>>>> getCommentReplies(
            @Field2("userId") String userId,//当前用户id
            @Field2("commentId") String commentId,//评论id
            @Field2("pageNumber") int pageNumber,//页数
            @Field2("pageSize") int pageSize//每页显示数量
    );

    /**
     * 删除评论回复
     */
    @FormUrlEncoded
    @POST("community/deleteInformationCommentReplyList")
    Call<Response<BaseResult<Object>>> deleteInformationCommentReply(
            @Field2("flag") int flag,
            @Field2("id") int commentId
    );

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("community/addCollectionArticle")
    Call<Response<BaseResult<String>>> addCollection(
            @Field2("userId") String userId,// 当前用户ID
            @Field2("circleId") int communityId
    );

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("community/deleteCollectionArticle")
    Call<Response<BaseResult<List<String>>>> deleteCollection(
            @Field2("userId") String userId,// 当前用户ID
            @Field2("circleId") int communityId
    );

    /**
     * 投诉
     */
    @FormUrlEncoded
    @POST("community/addReportTrend")
    Call<Response<BaseResult<String>>> reportTrend(
            @Field2("contentId")String contentId,
            @Field2("description")String desc,
            @Field2("fromUserId")String fromUserId,
            @Field2("toUserId")String toUserId);

    /**
     * 关注人的动态
     */
    @FormUrlEncoded
    @POST("community/getTrendWithMyAttentionList")
    Call<Response<BaseResult<List<TalroLinLastInfo>>>> getAttentionTrends(@Field2("userId") String userId,
                                                                        @Field2("pageNumber") int pageNumber,
                                                                        @Field2("pageSize") int pageSize);

    /**
     * 最新动态
     */
    @FormUrlEncoded
    @POST("community/getTrendWithUpToDateList")
    Call<Response<BaseResult<List<TalroLinLastInfo>>>> getLatestTrends(@Field2("userId") String myId,
                                                                        @Field2("pageNumber") int pageNumber,
                                                                        @Field2("pageSize") int pageSize);

    /**
     * 点赞动态
     */
    @FormUrlEncoded
    @POST("community/addGiveTheThumbsUpForTrend")
    Call<Response<BaseResult<String>>> likeTrend(@Field2("userId") String userId, @Field2("contentId") String trendId);

    /**
     * 删除自己信息点赞
     */
    @FormUrlEncoded
    @POST("community/deleteGiveTheThumbsUpForInfomation")
    Call<Response<BaseResult<List<String>>>> deleteInformationLike(@Field2("userId") String myId,
                                                              @Field2("contentId") int trendId);
    /**
     * 动态评论
     */
    @FormUrlEncoded
    @POST("community/getTrendComment")
    Call<Response<BaseResult<List<CommunityComment>>>> getTrendComments(@Field2("userId") String myId,
                                                                   @Field2("contentId") String trendId,
                                                                   @Field2("pageNumber") int pageNumber,
                                                                   @Field2("pageSize") int pageSize);

    /**
     * 添加动态评论
     */
    @FormUrlEncoded
    @POST("community/addTrendComment")
    Call<Response<BaseResult<String>>> addTrendComment(@Field2("userId") String myId,
                                                                   @Field2("contentId") String trendId,
                                                  @Field2("content") String content,
                                                  @Field2("commentId") String commentId);

    /**
     * 动态详情
     */
    @FormUrlEncoded
    @POST("community/getTrendDetailInfo")
    Call<Response<BaseResult<List<CommunityComment>>>> getTrendDetailComments(@Field2("myUserId") String myId,
                                                                         @Field2("userId") String trendId,
                                                              @Field2("pageNumber") int pageNumber,
                                                                         @Field2("pageSize") int pageSize);

    /**
     * 删除自己的赞(动态评论)
     */
    @FormUrlEncoded
    @POST("community/deleteTrendCommentLike")
    Call<Response<BaseResult<List<String>>>> deleteTrendCommentLike(@Field2("userId") String myId,
                                                        @Field2("contentId") String trendId,
                                                        @Field2("commentId") String commentId);

    /**
     * 点赞(动态评论)
     */
    @FormUrlEncoded
    @POST("community/addGiveTheThumbsUpForTrendComment")
    Call<Response<BaseResult<String>>> likeTrendComment(@Field2("userId") String myId,
                                                   @Field2("contentId") String trendId,
                                                   @Field2("commentId") String commentId);

    /**
     * 动态回复投诉
     */
    @FormUrlEncoded
    @POST("community/addReportTrendReply")
    Call<Response<BaseResult<String>>> reportTrendReply(@Field2("contentId")String contentId,
                                                   @Field2("description")String desc,
                                                   @Field2("fromUserId")String fromUserId,
                                                   @Field2("toUserId")String toUserId);

    /**
     * 我附近的Spot
     */
    @FormUrlEncoded
    @POST("communityCarSexSpot/getCarSexSpotWithLatitudeAndLongitude")
    Call<Response<BaseResult<List<CommunitySpot>>>> getCarSexSpotsNearby(@Field2("longitude")String longitude,
                                                   @Field2("latitude")String latitude,
                                                   @Field2("pageNumber")int pageNumber,
                                                   @Field2("pageSize")int pageSize);
}
