package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.order.Invoice;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Shares its three "address/" paths with InvoiceAddressApi. A change to what the server returns on
 * these paths affects both interfaces.
 */
public interface InvoiceApi {
    /**
     * Same path as InvoiceAddressApi.getInvoiceAddressList, but the items are read here as
     * Invoice.
     */
    @e_2
    @o_2(a = "address/getInvoiceAddressList")
    y_2<Response<BaseResult<List<Invoice>>>> getInvoiceAddressList(@c_2(a = "userId") String userId,
                                                                   @c_2(a = "pageNumber") int pageNumber,
                                                                   @c_2(a = "pageSize") int pageSize);

    /**
     * isDefault is sent as a String and status as an int. Neither value is checked in this
     * interface.
     */
    @e_2
    @o_2(a = "address/addInvoiceAddress")
    y_2<Response<BaseResult<String>>> addInvoiceAddress(@c_2(a = "userId") String userId,
                                                        @c_2(a = "email") String email,
                                                        @c_2(a = "taxNumber") String taxNumber,
                                                        @c_2(a = "invoiceTitle") String invoiceTitle,
                                                        @c_2(a = "isDefault") String isDefault,
                                                        @c_2(a = "status") int status);

    /**
     * Unlike add, edit names the record by addressId and sends no status.
     */
    @e_2
    @o_2(a = "address/editInvoiceAddress")
    y_2<Response<BaseResult<String>>> editInvoiceAddress(@c_2(a = "addressId") String addressId,
                                                         @c_2(a = "userId") String userId,
                                                         @c_2(a = "email") String email,
                                                         @c_2(a = "taxNumber") String taxNumber,
                                                         @c_2(a = "invoiceTitle") String invoiceTitle,
                                                         @c_2(a = "isDefault") String isDefault);
}
