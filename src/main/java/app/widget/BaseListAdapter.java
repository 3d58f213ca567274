/*
 * Adapts a list to RecyclerView rows of CommonViewHolder: subclasses map a view type to a layout
 * id and fill each holder in bindItem. onCreateViewHolder inflates that layout and wires the click
 * listeners, and onBindViewHolder passes the item at that position to bindItem. insert and
 * removeAt change the list and send the matching item notification. getItems exposes the same
 * list, so changes made through it send none.
 */
package app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter wrap on RecyclerView.Adapter
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    protected final List<T> items;
    protected LayoutInflater inflater;
    protected final Context context;

    private ItemClickListener itemClickListener;

    private ItemLongClickListener itemLongClickListener;

    public BaseListAdapter(Context context, List<T> items) {
        // A non-null list is kept by reference, so the caller and this adapter share it.
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract void bindItem(CommonViewHolder holder, int position, T item);

    public abstract int getItemLayoutId(int viewType);

    /**
     * Listeners are attached only here, so a listener set after a holder was created does not
     * reach that holder.
     */
    public CommonViewHolder newViewHolder(ViewGroup parent, int viewType) {
        final CommonViewHolder holder = new CommonViewHolder(context,
                inflater.inflate(getItemLayoutId(viewType), parent, false));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Position is read at click time, so it follows later inserts and removals.
                    int pos = holder.getAdapterPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    itemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
        return holder;
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, position, items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insert(int i, T t) {
        items.add(i, t);
        notifyItemInserted(i);
    }

    public void removeAt(int i) {
        items.remove(i);
        notifyItemRemoved(i);
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {

        public void onItemLongClick(View view, int position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates CommonViewHolder.
        bindViewHolder((CommonViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int passed here is the view type, handed on to getItemLayoutId.
        return newViewHolder(viewGroup, position);
    }

}
