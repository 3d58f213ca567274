package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.SystemMessageNoti;

import if_.y_2;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * getSystemMessageForMe sends three int fields side by side, hotPost, socialIntercourse and
 * systemNotice, and yields a plain String body.
 */
public interface SystemMessageApi {
    /**
     * Yields one SystemMessageNoti object for userId, not a list.
     */
    @e_2
    @o_2(a = "systemMessage/getNewFunsForMe")
    y_2<Response<BaseResult<SystemMessageNoti>>> getNewFunsForMe(@c_2(a = "userId") String userId);

    // 获取我的消息
    @e_2
    @o_2(a = "systemMessage/getSystemMessageForMe")
    y_2<Response<BaseResult<String>>> getSystemMessageForMe(@c_2(a = "userId") String userId,
                                                            @c_2(a = "hotPost") int hotPost,
                                                            @c_2(a = "socialIntercourse") int socialIntercourse,
                                                            @c_2(a = "systemNotice") int systemNotice);

}
