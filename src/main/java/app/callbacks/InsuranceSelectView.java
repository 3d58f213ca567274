package app.callbacks;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;

import java.util.List;

/**
 * The full list arrives through onInsurancesLoaded, while removal and selection report only a
 * position.
 */
public interface InsuranceSelectView<T> extends DataView<T> {

    void onInsurancesLoaded(List<InsuranceInfo> list);

    /**
     * 删除
     */
    void onInsuranceRemoved(int position);

    /**
     * 选中
     */
    void onInsuranceSelected(int position);
}
