/*
 * Covers two lists that a user keeps, customers and insurance entries, each with fetch, add and
 * delete calls sent as form-encoded POSTs. The fetch calls take only userId and have no page
 * fields; the deletes take only the entry's own id.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Customer;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface CustomerApi {

    /**
     * Returns the whole BaseResult list in one response, since no pageNumber or pageSize is sent.
     */
    @FormUrlEncoded
    @POST("customer/getMyCustomerList")
    Observable<Response<BaseResult<List<Customer>>>> getMyCustomerList(@Field("userId") String userId);

    /**
     * Needs only customerId; no userId is sent with the delete.
     */
    @FormUrlEncoded
    @POST("customer/deleteMyCustomer")
    Observable<Response<BaseResult<String>>> deleteMyCustomer(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("customer/addMyCustomer")
    Observable<Response<BaseResult<String>>> addMyCustomer(@Field("userId") String userId,
                                                    @Field("name") String name,
                                                    @Field("phone") String phone,
                                                    @Field("firstName") String firstName,
                                                    @Field("lastName") String lastName);

    @FormUrlEncoded
    @POST("customer/getMyInsuranceList")
    Observable<Response<BaseResult<List<InsuranceInfo>>>> getMyInsuranceList(@Field("userId") String userId);

    /**
     * 删除保险
     */
    @FormUrlEncoded
    @POST("customer/deleteMyInsurance")
    Observable<Response<BaseResult<String>>> deleteMyInsurance(@Field("insuranceId") String insuranceId);

    /**
     * 添加保险
     */
    @FormUrlEncoded
    @POST("customer/addMyInsuranceInfo")
    Observable<Response<BaseResult<String>>> addMyInsuranceInfo(@Field("userId") String userId,
                                                         @Field("name") String name,
                                                         @Field("idCard") String idCard);
}
