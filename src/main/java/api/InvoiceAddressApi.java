package api;

import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;
import com.cyvivo.hotel.data.bean.mine.InvoiceRecord;

import if_.y_2;

import java.util.List;
import java.util.Map;

import lj.c_2;
import lj.d_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Uses the same "address/" paths as InvoiceApi but reads different result types.
 */
public interface InvoiceAddressApi {
    @e_2
    @o_2(a = "address/getInvoiceRecord")
    y_2<Response<BaseResult<List<InvoiceRecord>>>> getInvoiceRecord(@c_2(a = "userId") String userId);

    @e_2
    @o_2(a = "address/getInvoiceAddressList")
    y_2<Response<BaseResult<List<InvoiceAddress>>>> getInvoiceAddressList(@c_2(a = "userId") String userId,
                                                                          @c_2(a = "pageNumber") int pageNumber,
                                                                          @c_2(a = "pageSize") int pageSize);

    /**
     * Fields come from a Map whose keys must match the server field names. Both add and edit here
     * yield a CityArea body.
     */
    @e_2
    @o_2(a = "address/addInvoiceAddress")
    y_2<Response<BaseResult<CityArea>>> addInvoiceAddress(@d_2 Map<String,String> params);

    @e_2
    @o_2(a = "address/editInvoiceAddress")
    y_2<Response<BaseResult<CityArea>>> editInvoiceAddress(@d_2 Map<String,String> params);
}
