/*
 * Describes, as a Retrofit interface, the server calls behind articles, their comments and
 * replies, likes, topics, user lookup by keyword, reports and category rankings. Every method is a
 * form-encoded POST whose arguments become request fields and whose result arrives as an
 * Observable of the raw HTTP Response wrapping a BaseResult, so callers can see the status code
 * and must unwrap the body themselves. The interface holds no state and each call stands alone;
 * article likes and comment likes come as add and delete pairs, and the caller keeps them in step
 * with its own record of what is liked.
 */
package api.information;

import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.cyvivo.hotel.data.bean.info.CategorySextoy;
import com.cyvivo.hotel.data.bean.info.InformationDetail;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

/**
 * Retrofit builds the implementation at runtime and resolves each relative path against the
 * client's base URL. The key sent for each argument is the string in its Field annotation, not the
 * Java parameter name, so renaming parameters changes nothing on the wire while editing an
 * annotation string changes what the server receives. Retrofit omits any Field whose value is
 * null, which lets optional String arguments such as commentId in addInformationComment be left
 * out; int arguments are always sent. With RxJava 2, a Response-typed result passes HTTP error
 * codes through onNext and only transport failures through onError.
 */
public interface InformationApi {

    /**
     * 获取百科分类代厂家排行榜
     */
    @FormUrlEncoded
    @POST("rankingList/getCategoryHotelList")
    Observable<Response<BaseResult<List<CategoryHotelDetail>>>> getCategoryHotelList(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * 添加话题
     */
    @FormUrlEncoded
    @POST("information/addTopic")
    Observable<Response<BaseResult<TopicBean>>> addTopic(@Field("topicName") String topicName);

    /**
     * 喜爱咨询点赞
     */
    @FormUrlEncoded
    @POST("information/addGiveTheThumbsUpForInfomation")
    Observable<Response<BaseResult<String>>> addThumbsUpForInformation(@Field("userId") String userId,
                                                                 @Field("articleId") int articleId);

    /**
     * 获取热门资讯
     */
    @FormUrlEncoded
    @POST("information/getHotInfomationList")
    Observable<Response<BaseResult<List<TalroLinLastInfo>>>> getHotInformationList(@Field("userId") String userId,
                                                                               @Field("pageNumber") int pageNumber,
                                                                               @Field("pageSize") int pageSize);


    /**
     * 获取资讯详情
     */
    @FormUrlEncoded
    @POST("information/getInfomationDetail")
    Observable<Response<BaseResult<InformationDetail>>> getInformationDetail(
            @Field("userId") String userId,
            @Field("articleId") String articleId);

    /**
     * 获取资讯评论列表
     */
    @FormUrlEncoded
    @POST("information/getInformationCommentList")
    Observable<Response<BaseResult<List<CommunityComment>>>> getInformationCommentList(
            @Field("userId") String userId,
            @Field("articleId") String articleId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * 资讯评论点赞
     */
    @FormUrlEncoded
    @POST("information/addInfomationCommentLike")
    Observable<Response<BaseResult<String>>> addInformationCommentLike(
            @Field("userId") String userId,
            @Field("articleId") String articleId,
            @Field("commentId") String commentId);


    /**
     * 按条件获取资讯
     */
    @FormUrlEncoded
    @POST("information/getInfomationByCondition")
    Observable<Response<BaseResult<List<TalroLinLastInfo>>>> getInformationByCondition(
            @Field("userId") String userId,
            @Field("titleKeyWord") String topicId,
            @Field("topicId") String articleId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * 资讯评论  commentId 如果评论的是二级评论 则传，二级评论id
     **/
    @FormUrlEncoded
    @POST("information/addInfomationComment")
    Observable<Response<BaseResult<String>>> addInformationComment(@Field("userId") String userId,
                                                             @Field("articleId") String articleId,
                                                             @Field("content") String content,
                                                             @Field("commentId") String commentId);

    /**
     * 获取百科分类排行榜
     */
    @FormUrlEncoded
    @POST("rankingList/getCategorySextoyList")
    Observable<Response<BaseResult<List<CategorySextoy>>>> getCategorySextoyList(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     *排行榜详情
     */
    @FormUrlEncoded
    @POST("rankingList/getCategoryHotelDetail")
    Observable<Response<BaseResult<CategoryHotelDetail>>> getCategoryHotelDetail(@Field("categoryId") String categoryId);

    /**
     * 喜爱咨询取消点赞
     */
    @FormUrlEncoded
    @POST("information/deleteGiveTheThumbsUpForInfomation")
    Observable<Response<BaseResult<String>>> deleteThumbsUpForInformation(@Field("userId") String userId,
                                                                    @Field("articleId") int articleId);

    /**
     * Searches topics by keyword one page at a time; pageNumber and pageSize are sent exactly as
     * given, so the caller owns the page counter and its starting value. Hits come back as
     * TopicBean items, the same type addTopic returns for a single new topic, so a search result
     * and a freshly created topic can be handled by the same code.
     */
    @FormUrlEncoded
    @POST("information/getTopicByFuzzySearch")
    Observable<Response<BaseResult<List<TopicBean>>>> getTopicByFuzzySearch(@Field("keyword") String keyword,
                                                                      @Field("pageNumber") int pageNumber,
                                                                      @Field("pageSize") int pageSize);


    /**
     * 获取资讯评论的二级评论
     */
    @FormUrlEncoded
    @POST("information/getInformationCommentReplyList")
    Observable<Response<BaseResult<List<CommunityComment>>>> getInformationCommentReplyList(
            @Field("userId") String userId,
            @Field("commentId") String articleId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * 资讯评论 去除点赞
     */
    @FormUrlEncoded
    @POST("information/deleteInfomationCommentLike")
    Observable<Response<BaseResult<String>>> deleteInformationCommentLike(
            @Field("userId") String userId,
            @Field("articleId") String articleId,
            @Field("commentId") String commentId);

    /**
     * 举报咨询
     */
    @FormUrlEncoded
    @POST("information/addReportInfomation")
    Observable<Response<BaseResult<String>>> addReportInformation(
            @Field("contentId") String contentId,
            @Field("description") String description,
            @Field("fromUserId") String fromUserId,
            @Field("toUserId") String toUserId);

    /**
     * 根据条件获取用户
     * @param keyword @用户 关键字搜索
     */
    @FormUrlEncoded
    @POST("information/getUserByFuzzySearch")
    Observable<Response<BaseResult<List<UserFollowDto>>>> getUserByFuzzySearch(
            @Field("keyword") String keyword,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);


    /**
     * Sends the same four fields as addReportInformation (contentId, description, fromUserId and
     * toUserId) but to a separate path, so the choice of method, not any extra field, tells the
     * server which kind of content contentId refers to; like the other report call it yields only
     * a String inside BaseResult.
     */
    @FormUrlEncoded
    @POST("information/addReportInfomationReply")
    Observable<Response<BaseResult<String>>> addReportInformationReply(
            @Field("contentId") String contentId,
            @Field("description") String description,
            @Field("fromUserId") String fromUserId,
            @Field("toUserId") String toUserId);
}
