/*
 * Declares the invoice record and invoice address calls on the address/ paths. InvoiceApi uses the
 * same three address paths with explicit fields and String results, while this interface sends add
 * and edit as free-form maps and parses their results as CityArea.
 */
package api;

import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;
import com.cyvivo.hotel.data.bean.mine.InvoiceRecord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface InvoiceAddressApi {
    @FormUrlEncoded
    @POST("address/getInvoiceRecord")
    Observable<Response<BaseResult<List<InvoiceRecord>>>> getInvoiceRecord(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("address/getInvoiceAddressList")
    Observable<Response<BaseResult<List<InvoiceAddress>>>> getInvoiceAddressList(@Field("userId") String userId,
                                                                          @Field("pageNumber") int pageNumber,
                                                                          @Field("pageSize") int pageSize);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null key or value, so callers must
     * leave out null entries before making the call.
     */
    @FormUrlEncoded
    @POST("address/addInvoiceAddress")
    Observable<Response<BaseResult<CityArea>>> addInvoiceAddress(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("address/editInvoiceAddress")
    Observable<Response<BaseResult<CityArea>>> editInvoiceAddress(@FieldMap Map<String,String> params);
}
