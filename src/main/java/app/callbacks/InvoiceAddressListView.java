/*
 * Data view callback that receives a loaded list of invoice addresses together with a refresh
 * flag.
 */
package app.callbacks;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;

import java.util.List;

public interface InvoiceAddressListView<T> extends DataView<T> {

    /**
     * 地址列表
     */
    void onAddressesLoaded(List<InvoiceAddress> list, boolean refresh);
}
