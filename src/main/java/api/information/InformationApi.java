package api.information;

import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.cyvivo.hotel.data.bean.info.CategorySextoy;
import com.cyvivo.hotel.data.bean.info.InformationDetail;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Each parameter reaches the server under its annotation key, not its Java name, and the two
 * differ in places. getInformationByCondition sends topicId as titleKeyWord and articleId as
 * topicId, and getInformationCommentReplyList sends articleId as commentId, so callers must pass
 * values by key. articleId is an int in the thumbs-up and cancel thumbs-up calls but a String
 * everywhere else, so those callers convert it. List calls page with the same pageNumber and
 * pageSize pair.
 */
public interface InformationApi {

    /**
     * 获取百科分类代厂家排行榜
     */
    @e_2
    @o_2(a = "rankingList/getCategoryHotelList")
    y_2<Response<BaseResult<List<CategoryHotelDetail>>>> getCategoryHotelList(
            @c_2(a = "pageNumber") int pageNumber,
            @c_2(a = "pageSize") int pageSize);

    /**
     * 添加话题
     */
    @e_2
    @o_2(a = "information/addTopic")
    y_2<Response<BaseResult<TopicBean>>> addTopic(@c_2(a = "topicName") String topicName);

    /**
     * 喜爱咨询点赞
     */
    @e_2
    @o_2(a = "information/addGiveTheThumbsUpForInfomation")
    y_2<Response<BaseResult<String>>> addThumbsUpForInformation(@c_2(a = "userId") String userId,
                                                                 @c_2(a = "articleId") int articleId);

    /**
     * 获取热门资讯
     */
    @e_2
    @o_2(a = "information/getHotInfomationList")
    y_2<Response<BaseResult<List<TalroLinLastInfo>>>> getHotInformationList(@c_2(a = "userId") String userId,
                                                                               @c_2(a = "pageNumber") int pageNumber,
                                                                               @c_2(a = "pageSize") int pageSize);


    /**
     * 获取资讯详情
     */
    @e_2
    @o_2(a = "information/getInfomationDetail")
    y_2<Response<BaseResult<InformationDetail>>> getInformationDetail(
            @c_2(a = "userId") String userId,
            @c_2(a = "articleId") String articleId);

    /**
     * 获取资讯评论列表
     */
    @e_2
    @o_2(a = "information/getInformationCommentList")
    y_2<Response<BaseResult<List<CommunityComment>>>> getInformationCommentList(
            @c_2(a = "userId") String userId,
            @c_2(a = "articleId") String articleId,
            @c_2(a = "pageNumber") int pageNumber,
            @c_2(a = "pageSize") int pageSize);

    /**
     * 资讯评论点赞
     */
    @e_2
    @o_2(a = "information/addInfomationCommentLike")
    y_2<Response<BaseResult<String>>> addInformationCommentLike(
            @c_2(a = "userId") String userId,
            @c_2(a = "articleId") String articleId,
            @c_2(a = "commentId") String commentId);


    /**
     * 按条件获取资讯
     */
    @e_2
    @o_2(a = "information/getInfomationByCondition")
    y_2<Response<BaseResult<List<TalroLinLastInfo>>>> getInformationByCondition(
            @c_2(a = "userId") String userId,
            @c_2(a = "titleKeyWord") String topicId,
            @c_2(a = "topicId") String articleId,
            @c_2(a = "pageNumber") int pageNumber,
            @c_2(a = "pageSize") int pageSize);

    /**
     * 资讯评论  commentId 如果评论的是二级评论 则传，二级评论id
     **/
    @e_2
    @o_2(a = "information/addInfomationComment")
    y_2<Response<BaseResult<String>>> addInformationComment(@c_2(a = "userId") String userId,
                                                             @c_2(a = "articleId") String articleId,
                                                             @c_2(a = "content") String content,
                                                             @c_2(a = "commentId") String commentId);

    /**
     * 获取百科分类排行榜
     */
    @e_2
    @o_2(a = "rankingList/getCategorySextoyList")
    y_2<Response<BaseResult<List<CategorySextoy>>>> getCategorySextoyList(
            @c_2(a = "pageNumber") int pageNumber,
            @c_2(a = "pageSize") int pageSize);

    /**
     *排行榜详情
     */
    @e_2
    @o_2(a = "rankingList/getCategoryHotelDetail")
    y_2<Response<BaseResult<CategoryHotelDetail>>> getCategoryHotelDetail(@c_2(a = "categoryId") String categoryId);

    /**
     * 喜爱咨询取消点赞
     */
    @e_2
    @o_2(a = "information/deleteGiveTheThumbsUpForInfomation")
    y_2<Response<BaseResult<String>>> deleteThumbsUpForInformation(@c_2(a = "userId") String userId,
                                                                    @c_2(a = "articleId") int articleId);

    /**
     * Looks up topics by keyword and pages the result with pageNumber and pageSize, like the other
     * list calls.
     */
    @e_2
    @o_2(a = "information/getTopicByFuzzySearch")
    y_2<Response<BaseResult<List<TopicBean>>>> getTopicByFuzzySearch(@c_2(a = "keyword") String keyword,
                                                                      @c_2(a = "pageNumber") int pageNumber,
                                                                      @c_2(a = "pageSize") int pageSize);


    /**
     * 获取资讯评论的二级评论
     */
    @e_2
    @o_2(a = "information/getInformationCommentReplyList")
    y_2<Response<BaseResult<List<CommunityComment>>>> getInformationCommentReplyList(
            @c_2(a = "userId") String userId,
            @c_2(a = "commentId") String articleId,
            @c_2(a = "pageNumber") int pageNumber,
            @c_2(a = "pageSize") int pageSize);

    /**
     * 资讯评论 去除点赞
     */
    @e_2
    @o_2(a = "information/deleteInfomationCommentLike")
    y_2<Response<BaseResult<String>>> deleteInformationCommentLike(
            @c_2(a = "userId") String userId,
            @c_2(a = "articleId") String articleId,
            @c_2(a = "commentId") String commentId);

    /**
     * 举报咨询
     */
    @e_2
    @o_2(a = "information/addReportInfomation")
    y_2<Response<BaseResult<String>>> addReportInformation(
            @c_2(a = "contentId") String contentId,
            @c_2(a = "description") String description,
            @c_2(a = "fromUserId") String fromUserId,
            @c_2(a = "toUserId") String toUserId);

    /**
     * 根据条件获取用户
     * @param keyword @用户 关键字搜索
     */
    @e_2
    @o_2(a = "information/getUserByFuzzySearch")
    y_2<Response<BaseResult<List<UserFollowDto>>>> getUserByFuzzySearch(
            @c_2(a = "keyword") String keyword,
            @c_2(a = "pageNumber") int pageNumber,
            @c_2(a = "pageSize") int pageSize);


    /**
     * Takes the same four fields as addReportInformation and differs only in the path, so a change
     * to the report fields has to be made in both methods.
     */
    @e_2
    @o_2(a = "information/addReportInfomationReply")
    y_2<Response<BaseResult<String>>> addReportInformationReply(
            @c_2(a = "contentId") String contentId,
            @c_2(a = "description") String description,
            @c_2(a = "fromUserId") String fromUserId,
            @c_2(a = "toUserId") String toUserId);
}
