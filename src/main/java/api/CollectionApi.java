package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.CollectionArtical;
import com.cyvivo.hotel.data.bean.mine.CollectionHotel;
import com.cyvivo.hotel.data.bean.mine.CollectionRoom;
import com.cyvivo.hotel.data.bean.mine.CollectionTrend;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Collected items by kind: articles, circles, hotel rooms and hotels, plus list-only trends. Each
 * kind has its own list path and removal path. Room removal needs both hotelId and roomId, while
 * hotel removal needs hotelId only. Every removal also sends userId, so one user's entry is
 * removed without touching another's.
 */
public interface CollectionApi {

    /**
     * Paged collected articles. All list calls here take userId, pageNumber and pageSize and
     * differ only in path and element type. A new kind should follow the same shape. The removal
     * calls take ids as Strings, even where a list call passes numbers.
     */
    @e_2
    @o_2(a = "collection/getCollectionArticleList")
    y_2<Response<BaseResult<List<CollectionArtical>>>> getCollectionArticleList(@c_2(a = "userId") String userId,
                                                                                @c_2(a = "pageNumber") int pageNumber,
                                                                                @c_2(a = "pageSize") int pageSize);

    /**
     * 取消收藏干货文章
     */
    @e_2
    @o_2(a = "collection/deleteCollectionArticle")
    y_2<Response<BaseResult<String>>> deleteCollectionArticle(@c_2(a = "userId") String userId,
                                                              @c_2(a = "articleId") String articleId);

    /**
     * 取消收藏圈子
     */
    @e_2
    @o_2(a = "collection/deleteCollectionCircle")
    y_2<Response<BaseResult<String>>> deleteCollectionCircle(@c_2(a = "userId") String userId,
                                                             @c_2(a = "circleId") String circleId);

    /**
     * 取消收藏房间
     */
    @e_2
    @o_2(a = "collection/deleteCollectionHotelRoom")
    y_2<Response<BaseResult<String>>> deleteCollectionHotelRoom(@c_2(a = "userId") String userId,
                                                                @c_2(a = "hotelId") String hotelId,
                                                                @c_2(a = "roomId") String roomId);

    /**
     * 取消收藏酒店
     */
    @e_2
    @o_2(a = "collection/deleteCollectionHotel")
    y_2<Response<BaseResult<String>>> deleteCollectionHotel(@c_2(a = "userId") String userId,
                                                            @c_2(a = "hotelId") String hotelId);

    /**
     * 收藏的房间
     */
    @e_2
    @o_2(a = "collection/getCollectionHotelRoomList")
    y_2<Response<BaseResult<List<CollectionRoom>>>> getCollectionHotelRoomList(@c_2(a = "userId") String userId,
                                                                               @c_2(a = "pageNumber") int pageNumber,
                                                                               @c_2(a = "pageSize") int pageSize);

    /**
     * 收藏的酒店
     */
    @e_2
    @o_2(a = "collection/getCollectionHotelList")
    y_2<Response<BaseResult<List<CollectionHotel>>>> getCollectionHotelList(@c_2(a = "userId") String userId,
                                                                            @c_2(a = "pageNumber") int pageNumber,
                                                                            @c_2(a = "pageSize") int pageSize);

    /**
     * 收藏的动态
     */
    @e_2
    @o_2(a = "collection/getCollectionTrendList")
    y_2<Response<BaseResult<List<CollectionTrend>>>> getCollectionTrendList(@c_2(a = "userId") String userId,
                                                                            @c_2(a = "pageNumber") int pageNumber,
                                                                            @c_2(a = "pageSize") int pageSize);
}
