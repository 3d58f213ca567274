package app.service;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.order.HotelPrice;
import com.cyvivo.hotel.data.bean.pay.HotelPriceCheckResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 酒店下单与支付API
 */
public interface PaymentApi {

    /**
     * 创建酒店订单并支付
     * @param body 订单JSON
     * @param token 用户令牌
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("hotelOrder/addHotelOrder")
    Observable<Response<BaseResult<PayMent>>> createPayment(@Body RequestBody body,
                                                            @Header("token") String token);

    /**
     * 下单前核对酒店价格
     */
    @FormUrlEncoded
    @POST("hotelOrder/checkHotelPrice")
    Observable<Response<BaseResult<HotelPriceCheckResult>>> checkHotelPrice(@Field("hotelId") String hotelId,
                                                                            @Field("arrivalDate") String arrivalDate,
                                                                            @Field("departureDate") String departureDate,
                                                                            @Field("roomTypeId") String roomTypeId,
                                                                            @Field("ratePlanId") String ratePlanId);

    /**
     * 酒店价格
     */
    @FormUrlEncoded
    @POST("hotelOrder/getHotelPrice")
    Observable<Response<BaseResult<HotelPrice>>> getHotelPrice(@Field("hotelId") String hotelId);
}
