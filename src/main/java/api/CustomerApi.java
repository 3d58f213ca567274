package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Customer;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Saved customers and insurance records of one user.
 */
public interface CustomerApi {

    /**
     * Unpaged: the whole list for userId comes back in one response.
     */
    @e_2
    @o_2(a = "customer/getMyCustomerList")
    y_2<Response<BaseResult<List<Customer>>>> getMyCustomerList(@c_2(a = "userId") String userId);

    /**
     * Deletes by customerId alone; no userId goes with it.
     */
    @e_2
    @o_2(a = "customer/deleteMyCustomer")
    y_2<Response<BaseResult<String>>> deleteMyCustomer(@c_2(a = "customerId") String customerId);

    /**
     * name, firstName and lastName are separate fields. The caller fills all three, and none is
     * derived from another here.
     */
    @e_2
    @o_2(a = "customer/addMyCustomer")
    y_2<Response<BaseResult<String>>> addMyCustomer(@c_2(a = "userId") String userId,
                                                    @c_2(a = "name") String name,
                                                    @c_2(a = "phone") String phone,
                                                    @c_2(a = "firstName") String firstName,
                                                    @c_2(a = "lastName") String lastName);

    /**
     * Unpaged, like getMyCustomerList. Entries are removed by insuranceId alone.
     */
    @e_2
    @o_2(a = "customer/getMyInsuranceList")
    y_2<Response<BaseResult<List<InsuranceInfo>>>> getMyInsuranceList(@c_2(a = "userId") String userId);

    /**
     * 删除保险
     */
    @e_2
    @o_2(a = "customer/deleteMyInsurance")
    y_2<Response<BaseResult<String>>> deleteMyInsurance(@c_2(a = "insuranceId") String insuranceId);

    /**
     * 添加保险
     */
    @e_2
    @o_2(a = "customer/addMyInsuranceInfo")
    y_2<Response<BaseResult<String>>> addMyInsuranceInfo(@c_2(a = "userId") String userId,
                                                         @c_2(a = "name") String name,
                                                         @c_2(a = "idCard") String idCard);
}
