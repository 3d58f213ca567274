package api.information;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import if_.y_2;

import java.util.Map;

import lj.d_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Order fields are passed as a map, so callers choose every key and value.
 */
public interface InformationPayApi {


    /**
     * 创建信息打赏订单
     * @param params 订单参数
     */
    @e_2
    @o_2(a = "informationPay/createInformationGratuityOrder")
    y_2<Response<BaseResult<PayMent>>> createInformationGratuityOrder(@d_2 Map<String, String> params);

}
