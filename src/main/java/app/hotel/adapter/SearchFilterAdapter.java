/*
 * Shows sort options as strings and marks one row as selected. HotelQueryCondition later turns the
 * selected row's text into a sort type. The selection is an index into the inherited items list
 * and is 0 until set.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class SearchFilterAdapter extends DataAdapter {

    /**
     * Starts at 0, so getSelectedSortType needs at least one item.
     */
    private int selectedPosition;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindFilter((FluentViewHolder) holder, position, (String) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SearchFilterAdapter(Context c) {
        super(c);
    }

    public SearchFilterAdapter(Context c, List opts) {
        super(c);
        if (opts != null && opts.size() > 0) {
            items.addAll(opts);
        }
    }

    /**
     * An out-of-range index keeps the old selection but still redraws every row. With 3 items,
     * setSelectedPosition(5) leaves the choice unchanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            this.selectedPosition = selectedPosition;
        }
        notifyDataSetChanged();
    }

    public void bindFilter(FluentViewHolder holder, int position, String item) {
        TextView content = (TextView) holder.findView(R.id.tv_content);
        // Set on every row so that recycled views drop an earlier selection.
        content.setSelected(position == selectedPosition);
        content.setText(item);

        if (position == getItemCount() - 1) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    public int getSelectedSortType() {
        // Throws IndexOutOfBoundsException on an empty list, because the index never goes below 0.
        return HotelQueryCondition.getSortType((String) items.get(selectedPosition));
    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_search_filter));
    }

}
