package app.api2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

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
    Observable<Response<BaseResult<CommunityComment>>> getComment(
            @Field("userId") String userId,//当前用户id
            @Field("flag") int flag,
            @Field("commentId") String commentId//评论id
    );

    /**
     * 获取评论回复列表
     */
    @FormUrlEncoded
    @POST("community/getInformationCommentReplyList")
    Observable<Response<BaseResult<List<CommunityComment>>>> getCommentReplies(
            @Field("userId") String userId,//当前用户id
            @Field("commentId") String commentId,//评论id
            @Field("pageNumber") int pageNumber,//页数
            @Field("pageSize") int pageSize//每页显示数量
    );

    /**
     * 删除评论回复
     */
    @FormUrlEncoded
    @POST("community/deleteInformationCommentReplyList")
    Observable<Response<BaseResult<Object>>> deleteInformationCommentReply(
            @Field("flag") int flag,
            @Field("id") int commentId
    );

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("community/addCollectionArticle")
    Observable<Response<BaseResult<String>>> addCollection(
            @Field("userId") String userId,// 当前用户ID
            @Field("circleId") int communityId
    );

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("community/deleteCollectionArticle")
    Observable<Response<BaseResult<List<String>>>> deleteCollection(
            @Field("userId") String userId,// 当前用户ID
            @Field("circleId") int communityId
    );

    /**
     * 投诉
     */
    @FormUrlEncoded
    @POST("community/addReportTrend")
    Observable<Response<BaseResult<String>>> reportTrend(
            @Field("contentId")String contentId,
            @Field("description")String desc,
            @Field("fromUserId")String fromUserId,
            @Field("toUserId")String toUserId);

    /**
     * 关注人的动态
     */
    @FormUrlEncoded
    @POST("community/getTrendWithMyAttentionList")
    Observable<Response<BaseResult<List<TalroLinLastInfo>>>> getAttentionTrends(@Field("userId") String userId,
                                                                        @Field("pageNumber") int pageNumber,
                                                                        @Field("pageSize") int pageSize);

    /**
     * 最新动态
     */
    @FormUrlEncoded
    @POST("community/getTrendWithUpToDateList")
    Observable<Response<BaseResult<List<TalroLinLastInfo>>>> getLatestTrends(@Field("userId") String myId,
                                                                        @Field("pageNumber") int pageNumber,
                                                                        @Field("pageSize") int pageSize);

    /**
     * 点赞动态
     */
    @FormUrlEncoded
    @POST("community/addGiveTheThumbsUpForTrend")
    Observable<Response<BaseResult<String>>> likeTrend(@Field("userId") String userId, @Field("contentId") String trendId);

    /**
     * 删除自己信息点赞
     */
    @FormUrlEncoded
    @POST("community/deleteGiveTheThumbsUpForInfomation")
    Observable<Response<BaseResult<List<String>>>> deleteInformationLike(@Field("userId") String myId,
                                                              @Field("contentId") int trendId);
    /**
     * 动态评论
     */
    @FormUrlEncoded
    @POST("community/getTrendComment")
    Observable<Response<BaseResult<List<CommunityComment>>>> getTrendComments(@Field("userId") String myId,
                                                                   @Field("contentId") String trendId,
                                                                   @Field("pageNumber") int pageNumber,
                                                                   @Field("pageSize") int pageSize);

    /**
     * 添加动态评论
     */
    @FormUrlEncoded
    @POST("community/addTrendComment")
    Observable<Response<BaseResult<String>>> addTrendComment(@Field("userId") String myId,
                                                                   @Field("contentId") String trendId,
                                                  @Field("content") String content,
                                                  @Field("commentId") String commentId);

    /**
     * 动态详情
     */
    @FormUrlEncoded
    @POST("community/getTrendDetailInfo")
    Observable<Response<BaseResult<List<CommunityComment>>>> getTrendDetailComments(@Field("myUserId") String myId,
                                                                         @Field("userId") String trendId,
                                                              @Field("pageNumber") int pageNumber,
                                                                         @Field("pageSize") int pageSize);

    /**
     * 删除自己的赞(动态评论)
     */
    @FormUrlEncoded
    @POST("community/deleteTrendCommentLike")
    Observable<Response<BaseResult<List<String>>>> deleteTrendCommentLike(@Field("userId") String myId,
                                                        @Field("contentId") String trendId,
                                                        @Field("commentId") String commentId);

    /**
     * 点赞(动态评论)
     */
    @FormUrlEncoded
    @POST("community/addGiveTheThumbsUpForTrendComment")
    Observable<Response<BaseResult<String>>> likeTrendComment(@Field("userId") String myId,
                                                   @Field("contentId") String trendId,
                                                   @Field("commentId") String commentId);

    /**
     * 动态回复投诉
     */
    @FormUrlEncoded
    @POST("community/addReportTrendReply")
    Observable<Response<BaseResult<String>>> reportTrendReply(@Field("contentId")String contentId,
                                                   @Field("description")String desc,
                                                   @Field("fromUserId")String fromUserId,
                                                   @Field("toUserId")String toUserId);

    /**
     * 我附近的Spot
     */
    @FormUrlEncoded
    @POST("communityCarSexSpot/getCarSexSpotWithLatitudeAndLongitude")
    Observable<Response<BaseResult<List<CommunitySpot>>>> getCarSexSpotsNearby(@Field("longitude")String longitude,
                                                   @Field("latitude")String latitude,
                                                   @Field("pageNumber")int pageNumber,
                                                   @Field("pageSize")int pageSize);
}
