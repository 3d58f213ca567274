/*
 * Shows a plain list of strings, one per row, in the tv_content view of item_location_search.
 * Items must be Strings, since convert casts each one.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class LocationSearchAdapter extends DataAdapter {

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindText((FluentViewHolder) holder, position, (String) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public LocationSearchAdapter(Context c) {
        super(c);
    }

    /**
     * Copies the given options into the inherited items list. A null or empty list leaves the
     * adapter empty.
     */
    public LocationSearchAdapter(Context c, List opts) {
        super(c);
        if (opts != null && opts.size() > 0) {
            items.addAll(opts);
        }
    }

    public void bindText(FluentViewHolder holder, int position, String item) {
        holder.setText4(R.id.tv_content, item);
    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_location_search));
    }
}
