/*
 * Reads and clears the browsing history kept for hotels and for articles. Unlike most list
 * endpoints in these interfaces, the two paged calls parse into a single FootPrintHotel or
 * FootPrintArticle object rather than a List. The two clearing calls take only userId and no item
 * id.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.FootPrintArticle;
import com.cyvivo.hotel.data.bean.mine.FootPrintHotel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

/**
 * Page numbers and sizes are sent as decimal text, so pageNumber 1 and pageSize 15 become
 * pageNumber=1&pageSize=15.
 */
public interface FootprintApi {

    /**
     * 酒店足迹
     */
    @FormUrlEncoded
    @POST("footprint/getUcenterFootprintHotelList")
    Observable<Response<BaseResult<FootPrintHotel>>> getUcenterFootprintHotelList(@Field("userId") String userId,
                                                                           @Field("pageNumber") int pageNumber,
                                                                           @Field("pageSize") int pageSize);

    /**
     * 清除酒店足迹
     */
    @FormUrlEncoded
    @POST("footprint/deleteUcenterFootprintHotelList")
    Observable<Response<BaseResult<String>>> deleteUcenterFootprintHotelList(@Field("userId") String userId);

    /**
     * 干货文章足迹
     */
    @FormUrlEncoded
    @POST("footprint/getUcenterFootprintArticleList")
    Observable<Response<BaseResult<FootPrintArticle>>> getUcenterFootprintArticleList(@Field("userId") String userId,
                                                                               @Field("pageNumber") int pageNumber,
                                                                               @Field("pageSize") int pageSize);
    /**
     * 清除干货文章
     */
    @FormUrlEncoded
    @POST("footprint/deleteUcenterFootprintArticleList")
    Observable<Response<BaseResult<String>>> deleteUcenterFootprintArticleList(@Field("userId") String userId);
}
