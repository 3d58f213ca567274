package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Blacklist and feedback calls. The path strings, such as "delectBlacklist" and "getFeedback", are
 * server routes and must stay verbatim even where the Java method name differs. getQuestion sends
 * no fields at all.
 */
public interface BlacklistApi {

    /**
     * 删除黑名单
     */
    @e_2
    @o_2(a = "blacklist/delectBlacklist")
    y_2<Response<BaseResult<String>>> deleteBlacklist(@c_2(a = "blacklistId") String blacklistId);

    /**
     * 黑名单列表
     */
    @e_2
    @o_2(a = "blacklist/getBlacklistWithUser")
    y_2<Response<BaseResult<List<UserFollowDto>>>> getBlacklistWithUser(@c_2(a = "userId") String userId,
                                                                        @c_2(a = "pageNumber") int pageNumber,
                                                                        @c_2(a = "pageSize") int pageSize);

    /**
     * 提交反馈信息
     */
    @e_2
    @o_2(a = "blacklist/getFeedback")
    y_2<Response<BaseResult<String>>> submitFeedback(@c_2(a = "userId") String userId,
                                                     @c_2(a = "type") String type,
                                                     @c_2(a = "content") String content);

    /**
     * 反馈问题类型
     */
    @o_2(a = "blacklist/getQuestion")
    y_2<Response<BaseResult<String>>> getQuestion();
}
