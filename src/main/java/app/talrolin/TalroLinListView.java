package app.talrolin;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import java.util.List;

/**
 * A DataView that also receives a list of TalroLinLastInfo entries to display.
 */
public interface TalroLinListView<T> extends DataView<T> {

    void showCircleList(List<TalroLinLastInfo> data);

}
