package app.callbacks;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;

import java.util.List;

/**
 * The full list arrives through onListLoaded, while the two removals report only the id.
 */
public interface InsuranceSelectView<T> extends DataView<T> {

    void onListLoaded(List<InsuranceInfo> list);

    /**
     * 删除被保人
     */
    void onInsuranceDeleted(int id);

    /**
     * 删除入住人
     */
    void onCustomerDeleted(int id);
}
