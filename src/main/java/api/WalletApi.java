/*
 * Wallet, coupon and payment calls: reading the balance and paged trading records, paging coupons,
 * withdrawing, recharging, and sending the withdrawal code. All are form-encoded except
 * addWalletRecharge, which posts a caller-built RequestBody under a JSON content-type header, so
 * the caller must serialize the JSON itself. With Retrofit's default string conversion,
 * withdrawalAmount is sent via Double.toString, so 100 becomes 100.0 and 0.0001 becomes 1.0E-4.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.data.bean.mine.Transaction;
import com.cyvivo.hotel.data.bean.mine.WalletBanlance;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Response;

public interface WalletApi {
    @FormUrlEncoded
    @POST("account/getAccountBalance")
    Observable<Response<BaseResult<WalletBanlance>>> getAccountBalance(@Field("userId") String userId);

    /**
     * Unlike the coupon call, the trading records arrive as one Transaction object rather than a
     * List, even though the request is paged.
     */
    @FormUrlEncoded
    @POST("account/getTradingRecordInfo")
    Observable<Response<BaseResult<Transaction>>> getTradingRecordInfo(@Field("userId") String userId,
                                                                @Field("pageNumber") int pageNumber,
                                                                @Field("pageSize") int pageSize);

    /**
     * status is a String filter sent as-is; together with pageNumber and pageSize it forms the
     * coupon page request.
     */
    @FormUrlEncoded
    @POST("coupon/getCouponUserList")
    Observable<Response<BaseResult<List<Coupon>>>> getCouponUserList(@Field("userId") String userId,
                                                              @Field("status") String status,
                                                              @Field("pageNumber") int pageNumber,
                                                              @Field("pageSize") int pageSize);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("account/addWithdrawal")
    Observable<Response<BaseResult<Object>>> addWithdrawal(@Field("code") String code,
                                                    @Field("phone") String phone,
                                                    @Field("userId") String userId,
                                                    @Field("withdrawalAmount") double withdrawalAmount,
                                                    @Field("type") int type);

    /**
     * 钱包充值
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("walletPay/addWalletRecharge")
    Observable<Response<BaseResult<PayMent>>> addWalletRecharge(@Body RequestBody body);

    /**
     * 发送提现验证码
     */
    @FormUrlEncoded
    @POST("account/sendCodeWithWithdrawal")
    Observable<Response<BaseResult<List<Object>>>> sendCodeWithWithdrawal(@Field("phone") String phone);
}
