/*
 * Lists the saved search history, one row per BaseAddress. New entries are added through addItem,
 * and callers can force a full redraw with notifyDataChanged.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.BaseAddress;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * 搜索历史: each row shows the city and the place searched in it. A null history starts empty.
 */
public class SearchHistoryAdapter extends DataAdapter<BaseAddress, FluentViewHolder> {

    public SearchHistoryAdapter(Context context, List<BaseAddress> history) {
        super(context, history);
    }

    /**
     * Adds the address through the base class's add. Where the row goes and how it is announced
     * are up to DataAdapter.
     */
    public void addItem(BaseAddress address) {
        add(address);
    }

    /**
     * Redraws every row, for when the list has been changed outside addItem.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void convert(FluentViewHolder holder, int position, BaseAddress address) {
        // Each row has two text fields: the address's short city name and its district-and-street
        // text.
        holder.setText4(R.id.tv_city, address.getSimpleCity());
        holder.setText4(R.id.tv_address, address.getDistrictAndStreet());
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflate2(parent, R.layout.item_search_history, false));
    }
}
