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

import if_.y_2;

import java.util.List;
import java.util.Map;

import kn.ad_2;
import kn.af_2;

import lj.a_2;
import lj.c_2;
import lj.d_2;
import lj.e_2;
import lj.k_2;
import lj.o_2;

import retrofit2.Response;

/**
 * 酒店相关API
 */
public interface HotelApi {

    /**
     * 获取主题表与标签表
     */
    @o_2(a = "hotel/selectThemeAndTag")
    y_2<Response<BaseResult<HotelThemeTag>>> getThemeAndTags();

    /**
     * 获取国内推荐房型
     * @param cityCode 城市代码
     */
    @e_2
    @o_2(a = "index/getChinaRecommendRoom")
    y_2<Response<BaseResult<List<ThemeRecomRoom>>>> getChinaRecommendRooms(@c_2(a = "cityCode") String cityCode);

    /**
     * 获取酒店评论信息列表
     * @param pageNum 页码
     * @param pageSize 一页条数
     * @param HotelId 酒店id
     */
    @e_2
    @o_2(a = "hotelComment/queryHotelComment")
    y_2<Response<BaseResult<List<HotelComment>>>> getHotelComments(@c_2(a = "hotelId") String HotelId,
                                                                    @c_2(a = "pageNumber") int pageNum,
                                                                    @c_2(a = "pageSize") int pageSize);

    /**
     * 添加酒店收藏
     * @param hotelId 酒店ID
     */
    @e_2
    @o_2(a = "hotel/addHotelCollection")
    y_2<Response<BaseResult<String>>> addHotelCollection(@c_2(a = "hotelId") String hotelId,
                                                          @c_2(a = "userId") String userId);

    /**
     * 获取酒店房间的评论列表
     * @param hotelId 酒店ID
     * @param roomStyleId 房型ID
     * @param pageNum 页码
     * @param pageSize 分页数
     */
    @e_2
    @o_2(a = "hotelComment/queryHotelRoomComment")
    y_2<Response<BaseResult<List<HotelComment>>>> getHotelRoomComments(@c_2(a = "hotelId") String hotelId,
                                                                        @c_2(a = "roomId") String roomStyleId,
                                                                        @c_2(a = "pageNumber") int pageNum,
                                                                        @c_2(a = "pageSize") int pageSize);

    /**
     * 添加酒店房型收藏
     * @param userId 用户ID
     * @param hotelId 酒店ID
     * @param roomStyleId 房型ID
     */
    @e_2
    @o_2(a = "hotel/addHotelRoomTypeCollection")
    y_2<Response<BaseResult<String>>> addHotelRoomTypeCollection(@c_2(a = "hotelId") String hotelId,
                                                                  @c_2(a = "roomId") String roomStyleId,
                                                                  @c_2(a = "userId") String userId);

    /**
     * 根据条件获取酒店信息
     * @param mapData 查询条件
     */
    @e_2
    @o_2(a = "hotel/getHotelInfoListByCondition")
    y_2<Response<BaseResult<List<HotelQueryInfo>>>> getHotelInfoListByCondition(@d_2 Map<String, String> mapData);

    /**
     * 添加酒店订单评论
     * @param jsData 请求参数
     */
    @k_2(a = "Content-Type:application/json;charset=utf-8")
    @o_2(a = "hotelComment/addHotelOrderComment")
    y_2<Response<af_2>> addHotelOrderComment(@a_2 ad_2 jsData);

    /**
     * 获取酒店轮播相关信息列表
     * @param cityCode 城市编码
     */
    @e_2
    @o_2(a = "hotel/selectBanner")
    y_2<Response<BaseResult<List<HotelHomeBanner>>>> getHotelBanners(@c_2(a = "cityCode") String cityCode);

    /**
     * 获取房型详情
     * @param userId 用户ID
     * @param roomStyleId 房型ID
     */
    @e_2
    @o_2(a = "room/getRoomTypeInfoDetail")
    y_2<Response<BaseResult<HotelRoomDetail>>> getRoomTypeDetail(@c_2(a = "roomTypeId") String roomStyleId, @c_2(a = "userId") String userId);

    /**
     * 查询房型时间段内的价格
     * @param roomStyleId 房型ID
     * @param arrivalDate 到店日期
     * @param departureDate 离店日期
     */
    @e_2
    @o_2(a = "room/getRoomTypePriceWithDate")
    y_2<Response<BaseResult<RoomPriceStatus>>> getRoomTypePrices(@c_2(a = "roomTypeId") String roomStyleId,
                                                                  @c_2(a = "arrivalDate") String arrivalDate,
                                                                  @c_2(a = "departureDate") String departureDate);

    /**
     * 获取特价房列表
     */
    @e_2
    @o_2(a = "index/getChinaRecommendSpecialOfferRoom")
    y_2<Response<BaseResult<List<ThemeRoomList>>>> getSpecialOfferRooms(@c_2(a = "cityCode") String cityCode);

    /**
     * 通过收藏(房型id)获取房型详情集合
     * @param roomStyleIds 房型ID
     * @param userId 用户ID
     */
    @e_2
    @o_2(a = "room/getRoomtypeListHotel")
    y_2<Response<BaseResult<List<HotelRoomDetail>>>> getRoomTypeDetailsByIds(@c_2(a = "roomIds") String roomStyleIds, @c_2(a = "userId") String userId);

    /**
     * 根据酒店 id 和查询条件获取房型详情集合
     * @param hotelId  酒店ID
     * @param arrivalDate  到店日期
     * @param departureDate  离店日期
     */
    @e_2
    @o_2(a = "room/getRoomtypeList")
    y_2<Response<BaseResult<List<HotelRoomTypeList>>>> getRoomTypeList(@c_2(a = "hotelId") String hotelId,
                                                                        @c_2(a = "arrivalDate") String arrivalDate,
                                                                        @c_2(a = "departureDate") String departureDate);

    /**
     * 根据所在城市code获取国际城市列表
     */
    @e_2
    @o_2(a = "index/getInternationalHotCity")
    y_2<Response<BaseResult<List<ForeignHotCity>>>> getInternationalHotCities(@c_2(a = "cityCode") String cityCode);

    /**
     * 酒店详情 Hotel detail
     * @param hotelId 酒店id
     */
    @e_2
    @o_2(a = "hotel/getHotelInfoDetail")
    y_2<Response<BaseResult<HotelDetail>>> getHotelDetail(@c_2(a = "hotelId") String hotelId, @c_2(a = "userId") String userId);

    /**
     * 获取国际推荐酒店列表
     * @param cityCode 城市代码
     */
    @e_2
    @o_2(a = "index/getInternationalRecommendHotel")
    y_2<Response<BaseResult<List<ForeignRecommendHotel>>>> getInternationalRecommendHotels(@c_2(a = "cityCode") String cityCode);

    /**
     * 获取房型的图片信息
     * @param roomTypeId 房型id
     */
    @e_2
    @o_2(a = "room/getRoomTypeInfoImageDetail")
    y_2<Response<BaseResult<List<RoomImage>>>> getRoomImages(@c_2(a = "roomTypeId")String roomTypeId);

    /**
     * 获取房型价格的日历
     * @param roomTypeId 房型id
     */
    @e_2
    @o_2(a = "room/getRoomTypePriceWithCalendar")
        y_2<Response<BaseResult<List<HotelRoomPS>>>> getRoomPriceCalendar(@c_2(a = "roomTypeId")String roomTypeId);

    /**
     *获取酒店图片
     * @param hotelId 酒店id
     */
    @e_2
    @o_2(a = "hotel/getHotelInfoImageDetail")
    y_2<Response<BaseResult<List<HotelRoomImage>>>> getHotelImages(@c_2(a = "hotelId")String hotelId);

    /**
     * 通过订单id获取对应房型评论
     * @param orderId 订单ID
     */
    @e_2
    @o_2(a = "hotelComment/queryMyHotelRoomComment")
    y_2<Response<BaseResult<HotelComment>>> getMyHotelRoomComment(@c_2(a = "orderId") String orderId);
}
