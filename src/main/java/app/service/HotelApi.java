package app.service;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订单相关API
 */
public interface HotelApi {

    /**
     * 订单列表
     * @param status 订单状态
     */
    @FormUrlEncoded
    @POST("order/getOrderList")
    Observable<Response<BaseResult<List<Order>>>> getOrderList(@Field("userId") String userId,
                                                            @Field("status") String status,
                                                            @Field("pageNumber") int pageNumber,
                                                            @Field("pageSize") int pageSize);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("order/getOrderDetail")
    Observable<Response<BaseResult<OrderDetail>>> getOrderDetail(@Field("userId") String userId,
                                                                 @Field("orderId") String orderId);

    /**
     * 订单支付
     * @param payDriverType 支付终端, 如 APP
     * @param payVendorId 支付方式
     * @param code 验证码(余额支付)
     * @param phone 手机号(余额支付)
     * @param totalCost 支付金额
     */
    @FormUrlEncoded
    @POST("orderPay/addOrderPay")
    Observable<Response<BaseResult<PayMent>>> addOrderPay(@Field("userId") String userId,
                                                       @Field("orderId") String orderId,
                                                       @Field("payDriverType") String payDriverType,
                                                       @Field("payVendorId") String payVendorId,
                                                       @Field("code") String code,
                                                       @Field("phone") String phone,
                                                       @Field("totalCost") String totalCost);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("order/deleteOrder")
    Observable<Response<BaseResult<String>>> deleteOrder(@Field("userId") String userId,
                                                         @Field("orderId") String orderId);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancelOrder")
    Observable<Response<BaseResult<String>>> cancelOrder(@Field("userId") String userId,
                                                          @Field("orderId") String orderId);
}
