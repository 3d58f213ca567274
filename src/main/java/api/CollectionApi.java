/*
 * Declares the Retrofit calls behind a user's collections: four paged lists, of articles, hotel
 * rooms, hotels and trends, each parsed into its own bean type, and four removal calls, for
 * articles, circles, hotels and rooms. The listing calls all send userId, pageNumber and pageSize;
 * the removal calls send userId plus the id fields that identify the item. Nothing is sent until
 * the returned Observable is subscribed.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.CollectionArtical;
import com.cyvivo.hotel.data.bean.mine.CollectionHotel;
import com.cyvivo.hotel.data.bean.mine.CollectionRoom;
import com.cyvivo.hotel.data.bean.mine.CollectionTrend;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

/**
 * Removing a room needs both hotelId and roomId, while removing a hotel needs only hotelId. Each
 * removal resolves to a BaseResult<String> inside a Response, which must be checked with
 * isSuccessful() before the body is read, since an HTTP error status is delivered through onNext
 * rather than onError.
 */
public interface CollectionApi {

    /**
     * Pages are requested by number and size only, so the caller keeps track of which page comes
     * next. For example, pageNumber 3 with pageSize 20 is sent as pageNumber=3&pageSize=20.
     * Nothing in this interface fixes whether the first page is 0 or 1.
     */
    @FormUrlEncoded
    @POST("collection/getCollectionArticleList")
    Observable<Response<BaseResult<List<CollectionArtical>>>> getCollectionArticleList(@Field("userId") String userId,
                                                                                @Field("pageNumber") int pageNumber,
                                                                                @Field("pageSize") int pageSize);

    /**
     * 取消收藏干货文章
     */
    @FormUrlEncoded
    @POST("collection/deleteCollectionArticle")
    Observable<Response<BaseResult<String>>> deleteCollectionArticle(@Field("userId") String userId,
                                                              @Field("articleId") String articleId);

    /**
     * 取消收藏圈子
     */
    @FormUrlEncoded
    @POST("collection/deleteCollectionCircle")
    Observable<Response<BaseResult<String>>> deleteCollectionCircle(@Field("userId") String userId,
                                                             @Field("circleId") String circleId);

    /**
     * 取消收藏房间
     */
    @FormUrlEncoded
    @POST("collection/deleteCollectionHotelRoom")
    Observable<Response<BaseResult<String>>> deleteCollectionHotelRoom(@Field("userId") String userId,
                                                                @Field("hotelId") String hotelId,
                                                                @Field("roomId") String roomId);

    /**
     * 取消收藏酒店
     */
    @FormUrlEncoded
    @POST("collection/deleteCollectionHotel")
    Observable<Response<BaseResult<String>>> deleteCollectionHotel(@Field("userId") String userId,
                                                            @Field("hotelId") String hotelId);

    /**
     * 收藏的房间
     */
    @FormUrlEncoded
    @POST("collection/getCollectionHotelRoomList")
    Observable<Response<BaseResult<List<CollectionRoom>>>> getCollectionHotelRoomList(@Field("userId") String userId,
                                                                               @Field("pageNumber") int pageNumber,
                                                                               @Field("pageSize") int pageSize);

    /**
     * 收藏的酒店
     */
    @FormUrlEncoded
    @POST("collection/getCollectionHotelList")
    Observable<Response<BaseResult<List<CollectionHotel>>>> getCollectionHotelList(@Field("userId") String userId,
                                                                            @Field("pageNumber") int pageNumber,
                                                                            @Field("pageSize") int pageSize);

    /**
     * 收藏的动态
     */
    @FormUrlEncoded
    @POST("collection/getCollectionTrendList")
    Observable<Response<BaseResult<List<CollectionTrend>>>> getCollectionTrendList(@Field("userId") String userId,
                                                                            @Field("pageNumber") int pageNumber,
                                                                            @Field("pageSize") int pageSize);
}
