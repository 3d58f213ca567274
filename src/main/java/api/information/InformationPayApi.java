/*
 * Declares one Retrofit call that form-encodes a caller-built map as POST fields to create a
 * gratuity order for information content, emitting the HTTP Response that wraps a PayMent result.
 */
package api.information;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface InformationPayApi {


    /**
     * 创建信息打赏订单
     * @param params 订单参数
     */
    @FormUrlEncoded
    @POST("informationPay/createInformationGratuityOrder")
    Observable<Response<BaseResult<PayMent>>> createInformationGratuityOrder(@FieldMap Map<String, String> params);

}
