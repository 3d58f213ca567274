package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.FootPrintArticle;
import com.cyvivo.hotel.data.bean.mine.FootPrintHotel;

import if_.y_2;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Browsing history of hotels and articles. Each list call returns one FootPrintHotel or
 * FootPrintArticle object rather than a List. Each delete call takes only userId, so it clears
 * that whole history and cannot remove a single entry.
 */
public interface FootprintApi {

    /**
     * 酒店足迹
     */
    @e_2
    @o_2(a = "footprint/getUcenterFootprintHotelList")
    y_2<Response<BaseResult<FootPrintHotel>>> getUcenterFootprintHotelList(@c_2(a = "userId") String userId,
                                                                           @c_2(a = "pageNumber") int pageNumber,
                                                                           @c_2(a = "pageSize") int pageSize);

    /**
     * 清除酒店足迹
     */
    @e_2
    @o_2(a = "footprint/deleteUcenterFootprintHotelList")
    y_2<Response<BaseResult<String>>> deleteUcenterFootprintHotelList(@c_2(a = "userId") String userId);

    /**
     * 干货文章足迹
     */
    @e_2
    @o_2(a = "footprint/getUcenterFootprintArticleList")
    y_2<Response<BaseResult<FootPrintArticle>>> getUcenterFootprintArticleList(@c_2(a = "userId") String userId,
                                                                               @c_2(a = "pageNumber") int pageNumber,
                                                                               @c_2(a = "pageSize") int pageSize);
    /**
     * 清除干货文章
     */
    @e_2
    @o_2(a = "footprint/deleteUcenterFootprintArticleList")
    y_2<Response<BaseResult<String>>> deleteUcenterFootprintArticleList(@c_2(a = "userId") String userId);
}
