/*
 * Gives a typed view of the invoice address endpoints: listing, adding and editing, with each form
 * field named in the signature. The paths are the same ones InvoiceAddressApi uses, but here the
 * list parses into Invoice beans and the add and edit results parse into a plain String.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.order.Invoice;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface InvoiceApi {
    @FormUrlEncoded
    @POST("address/getInvoiceAddressList")
    Observable<Response<BaseResult<List<Invoice>>>> getInvoiceAddressList(@Field("userId") String userId,
                                                                   @Field("pageNumber") int pageNumber,
                                                                   @Field("pageSize") int pageSize);

    /**
     * isDefault is sent as caller-supplied text, while status is an int turned into decimal text,
     * so status 1 is sent as status=1.
     */
    @FormUrlEncoded
    @POST("address/addInvoiceAddress")
    Observable<Response<BaseResult<String>>> addInvoiceAddress(@Field("userId") String userId,
                                                        @Field("email") String email,
                                                        @Field("taxNumber") String taxNumber,
                                                        @Field("invoiceTitle") String invoiceTitle,
                                                        @Field("isDefault") String isDefault,
                                                        @Field("status") int status);

    /**
     * Edit identifies the record by addressId and sends no status field; only addInvoiceAddress
     * sends status.
     */
    @FormUrlEncoded
    @POST("address/editInvoiceAddress")
    Observable<Response<BaseResult<String>>> editInvoiceAddress(@Field("addressId") String addressId,
                                                         @Field("userId") String userId,
                                                         @Field("email") String email,
                                                         @Field("taxNumber") String taxNumber,
                                                         @Field("invoiceTitle") String invoiceTitle,
                                                         @Field("isDefault") String isDefault);
}
