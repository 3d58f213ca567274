package api.hotel;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.hotel.ForeignHotCity;
import com.cyvivo.hotel.data.bean.hotel.ForeignRecommendHotel;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelHomeBanner;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomImage;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomPS;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;
import com.cyvivo.hotel.data.bean.hotel.HotelThemeTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.RoomPriceStatus;
import com.cyvivo.hotel.data.bean.hotel.ThemeRecomRoom;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Response;

/**
 * 酒店相关API
 */
public interface HotelApi {

    /**
     * 获取主题表与标签表
     */
    @POST("hotel/selectThemeAndTag")
    Observable<Response<BaseResult<HotelThemeTag>>> getThemeAndTags();

    /**
     * 获取国内推荐房型
     * @param cityCode 城市代码
     */
    @FormUrlEncoded
    @POST("index/getChinaRecommendRoom")
    Observable<Response<BaseResult<List<ThemeRecomRoom>>>> getChinaRecommendRooms(@Field("cityCode") String cityCode);

    /**
     * 获取酒店评论信息列表
     * @param pageNum 页码
     * @param pageSize 一页条数
     * @param HotelId 酒店id
     */
    @FormUrlEncoded
    @POST("hotelComment/queryHotelComment")
    Observable<Response<BaseResult<List<HotelComment>>>> getHotelComments(@Field("hotelId") String HotelId,
                                                                    @Field("pageNumber") int pageNum,
                                                                    @Field("pageSize") int pageSize);

    /**
     * 添加酒店收藏
     * @param hotelId 酒店ID
     */
    @FormUrlEncoded
    @POST("hotel/addHotelCollection")
    Observable<Response<BaseResult<String>>> addHotelCollection(@Field("hotelId") String hotelId,
                                                          @Field("userId") String userId);

    /**
     * 获取酒店房间的评论列表
     * @param hotelId 酒店ID
     * @param roomStyleId 房型ID
     * @param pageNum 页码
     * @param pageSize 分页数
     */
    @FormUrlEncoded
    @POST("hotelComment/queryHotelRoomComment")
    Observable<Response<BaseResult<List<HotelComment>>>> getHotelRoomComments(@Field("hotelId") String hotelId,
                                                                        @Field("roomId") String roomStyleId,
                                                                        @Field("pageNumber") int pageNum,
                                                                        @Field("pageSize") int pageSize);

    /**
     * 添加酒店房型收藏
     * @param userId 用户ID
     * @param hotelId 酒店ID
     * @param roomStyleId 房型ID
     */
    @FormUrlEncoded
    @POST("hotel/addHotelRoomTypeCollection")
    Observable<Response<BaseResult<String>>> addHotelRoomTypeCollection(@Field("hotelId") String hotelId,
                                                                  @Field("roomId") String roomStyleId,
                                                                  @Field("userId") String userId);

    /**
     * 根据条件获取酒店信息
     * @param mapData 查询条件
     */
    @FormUrlEncoded
    @POST("hotel/getHotelInfoListByCondition")
    Observable<Response<BaseResult<List<HotelQueryInfo>>>> getHotelInfoListByCondition(@FieldMap Map<String, String> mapData);

    /**
     * 添加酒店订单评论
     * @param jsData 请求参数
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("hotelComment/addHotelOrderComment")
    Observable<Response<ResponseBody>> addHotelOrderComment(@Body RequestBody jsData);

    /**
     * 获取酒店轮播相关信息列表
     * @param cityCode 城市编码
     */
    @FormUrlEncoded
    @POST("hotel/selectBanner")
    Observable<Response<BaseResult<List<HotelHomeBanner>>>> getHotelBanners(@Field("cityCode") String cityCode);

    /**
     * 获取房型详情
     * @param userId 用户ID
     * @param roomStyleId 房型ID
     */
    @FormUrlEncoded
    @POST("room/getRoomTypeInfoDetail")
    Observable<Response<BaseResult<HotelRoomDetail>>> getRoomTypeDetail(@Field("roomTypeId") String roomStyleId, @Field("userId") String userId);

    /**
     * 查询房型时间段内的价格
     * @param roomStyleId 房型ID
     * @param arrivalDate 到店日期
     * @param departureDate 离店日期
     */
    @FormUrlEncoded
    @POST("room/getRoomTypePriceWithDate")
    Observable<Response<BaseResult<RoomPriceStatus>>> getRoomTypePrices(@Field("roomTypeId") String roomStyleId,
                                                                  @Field("arrivalDate") String arrivalDate,
                                                                  @Field("departureDate") String departureDate);

    /**
     * 获取特价房列表
     */
    @FormUrlEncoded
    @POST("index/getChinaRecommendSpecialOfferRoom")
    Observable<Response<BaseResult<List<ThemeRoomList>>>> getSpecialOfferRooms(@Field("cityCode") String cityCode);

    /**
     * 通过收藏(房型id)获取房型详情集合
     * @param roomStyleIds 房型ID
     * @param userId 用户ID
     */
    @FormUrlEncoded
    @POST("room/getRoomtypeListHotel")
    Observable<Response<BaseResult<List<HotelRoomDetail>>>> getRoomTypeDetailsByIds(@Field("roomIds") String roomStyleIds, @Field("userId") String userId);

    /**
     * 根据酒店 id 和查询条件获取房型详情集合
     * @param hotelId  酒店ID
     * @param arrivalDate  到店日期
     * @param departureDate  离店日期
     */
    @FormUrlEncoded
    @POST("room/getRoomtypeList")
    Observable<Response<BaseResult<List<HotelRoomTypeList>>>> getRoomTypeList(@Field("hotelId") String hotelId,
                                                                        @Field("arrivalDate") String arrivalDate,
                                                                        @Field("departureDate") String departureDate);

    /**
     * 根据所在城市code获取国际城市列表
     */
    @FormUrlEncoded
    @POST("index/getInternationalHotCity")
    Observable<Response<BaseResult<List<ForeignHotCity>>>> getInternationalHotCities(@Field("cityCode") String cityCode);

    /**
     * 酒店详情 Hotel detail
     * @param hotelId 酒店id
     */
    @FormUrlEncoded
    @POST("hotel/getHotelInfoDetail")
    Observable<Response<BaseResult<HotelDetail>>> getHotelDetail(@Field("hotelId") String hotelId, @Field("userId") String userId);

    /**
     * 获取国际推荐酒店列表
     * @param cityCode 城市代码
     */
    @FormUrlEncoded
    @POST("index/getInternationalRecommendHotel")
    Observable<Response<BaseResult<List<ForeignRecommendHotel>>>> getInternationalRecommendHotels(@Field("cityCode") String cityCode);

    /**
     * 获取房型的图片信息
     * @param roomTypeId 房型id
     */
    @FormUrlEncoded
    @POST("room/getRoomTypeInfoImageDetail")
    Observable<Response<BaseResult<List<RoomImage>>>> getRoomImages(@Field("roomTypeId")String roomTypeId);

    /**
     * 获取房型价格的日历
     * @param roomTypeId 房型id
     */
    @FormUrlEncoded
    @POST("room/getRoomTypePriceWithCalendar")
        Observable<Response<BaseResult<List<HotelRoomPS>>>> getRoomPriceCalendar(@Field("roomTypeId")String roomTypeId);

    /**
     *获取酒店图片
     * @param hotelId 酒店id
     */
    @FormUrlEncoded
    @POST("hotel/getHotelInfoImageDetail")
    Observable<Response<BaseResult<List<HotelRoomImage>>>> getHotelImages(@Field("hotelId")String hotelId);

    /**
     * 通过订单id获取对应房型评论
     * @param orderId 订单ID
     */
    @FormUrlEncoded
    @POST("hotelComment/queryMyHotelRoomComment")
    Observable<Response<BaseResult<HotelComment>>> getMyHotelRoomComment(@Field("orderId") String orderId);
}
