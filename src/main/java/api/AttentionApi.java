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
 * Follow relations between users. User ids travel as Strings and paging values as ints.
 */
public interface AttentionApi {

    /**
     * contactIds is a single String, so a list of ids has to be joined by the caller in the form
     * the server expects.
     */
    @e_2
    @o_2(a = "attention/getUserinfo")
    y_2<Response<BaseResult<List<UserFollowDto>>>> getUserinfo(@c_2(a = "contactIds") String contactIds);

    /**
     * Users that userId follows, paged. getMyFunsInfo is the other direction and uses the same
     * paging fields.
     */
    @e_2
    @o_2(a = "attention/getMyAttentionInfo")
    y_2<Response<BaseResult<List<UserFollowDto>>>> getMyAttentionInfo(@c_2(a = "userId") String userId,
                                                                      @c_2(a = "pageNumber") int pageNumber,
                                                                      @c_2(a = "pageSize") int pageSize);

    /**
     * 关注用户
     * @param userId 用户id
     * @param followUserId 关注者id
     */
    @e_2
    @o_2(a = "attention/addAttentionInfo")
    y_2<Response<BaseResult<String>>> addAttentionInfo(@c_2(a = "userId") String userId,
                                                       @c_2(a = "followUserId") String followUserId);

    /**
     * 我的粉丝
     * @param userId 用户id
     */
    @e_2
    @o_2(a = "attention/getMyFunsInfo")
    y_2<Response<BaseResult<List<UserFollowDto>>>> getMyFunsInfo(@c_2(a = "userId") String userId, @c_2(a = "pageNumber") int pageNumber, @c_2(a = "pageSize") int pageSize);

    /**
     * 取消关注
     * @param userId 用户id
     * @param followUserId 被关注者id
     */
    @e_2
    @o_2(a = "attention/cancelAttentionInfo")
    y_2<Response<BaseResult<String>>> cancelAttentionInfo(@c_2(a = "userId") String userId, @c_2(a = "followUserId") String followUserId);
}
