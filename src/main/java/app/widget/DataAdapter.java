/*
 * Backs a RecyclerView with a list of items; subclasses create their own holders and fill them in
 * convert. Each full bind calls convert and then attaches click listeners that carry the position
 * and item of that bind. A bind with payloads goes to bindPayloads instead and leaves the
 * listeners as they were. Each mutator but clearWithoutNotify changes the list and then sends a
 * ranged, single-item or full change notification.
 */
package app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

public abstract class DataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> items;

    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    protected boolean enabled; // 是否可用
    public DataAdapter(Context context) {
        this.context = context;
        // The adapter starts with its own list; the second constructor copies the given items into
        // it.
        this.items = new ArrayList<>();
    }

    public DataAdapter(Context context, List<T> items) {
        this(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * The view type is used as the layout resource id, so subclasses that inflate this way must
     * return layout ids from getItemViewType.
     */
    protected View inflateItemView(ViewGroup parent, int viewType) {
        return inflate2(parent, viewType, false);
    }

    protected View inflate2(ViewGroup parent, int viewType, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, attachToRoot);
    }

    public abstract void convert(VH holder, int position, T item);


    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = getItem(position);
        convert(holder, position, item);
        bindClickListeners(holder, position, item);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is logged; the item must not be null, since toString is
            // called on it.
            Logger.log(DataAdapter.this.getClass().getSimpleName(), getItem(position).toString()+"---position"+position+"-----"+payloads.get(0).toString());
            bindPayloads(holder, position, getItem(position), payloads);
        }
    }

    /**
     * Empty by default: a subclass that posts payloads must override it, or those binds change
     * nothing.
     */
    protected void bindPayloads(@NonNull VH holder, int position, T item, List<Object> payloads) {

    }

    public void onBindLayout(T item, RecyclerView.LayoutManager layout){

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Only disabling forces a full rebind; enabling just stores the flag.
        if(!enabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * position and item are captured at bind time and stay so until that row is bound again.
     */
    protected final void bindClickListeners(VH holder, final int position, final T item) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position, item);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, position, item);
                    return true;
                }
            });
        }
    }



    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // initViews runs before the subclass constructor body, so subclass fields set there
            // are not yet assigned; itemView is already set.
            initViews();
        }

        protected abstract void initViews();

        protected <T extends View> T findView(int id){
            return itemView.findViewById(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    public void add(T item) {
        items.add(item);
        // A single append refreshes the whole list rather than one inserted row.
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        int start = items.size();
        // start is the old size: adding 2 items to 3 notifies (3, 2). An empty list changes nothing,
        // so no call is made.
        if(items.addAll(list))
        notifyItemRangeInserted(start, list.size());
    }

    public void appendAll(List<T> list) {
        items.addAll(list);

        notifyDataSetChanged();

    }

    public void setItems(List<T> items){
        // Keeps the caller's list by reference, so later add, remove and clear act on it.
        this.items = items;
        notifyDataSetChanged();
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
    public void clearWithoutNotify() {
        // No notification is sent; the caller must notify before the next layout, or the view and
        // the list disagree.
        items.clear();
    }


    public void replaceAll(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAt(int pos) {
        // Out-of-range positions are ignored.
        if(pos >= 0 && pos < items.size()) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void removeRange(int start, int end) {
        // end is inclusive and must exceed start, so a one-item range does nothing. For start 1
        // and end 3 on five items, index 1 is removed three times as the tail shifts down, leaving
        // items 0 and 4.
        if(end > start && start >= 0 && end < items.size()) {
            for (int i = start; i <= end; i++)
                items.remove(start);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    /**
     * Replaces the rows with list, like replaceAll.
     */
    public void setData(List<T> list) {
        replaceAll(list);
    }

    /**
     * Appends list after the current rows, like addAll.
     */
    public void addData(List<T> list) {
        addAll(list);
    }

    /**
     * Removes the row equal to item, if any. The layout manager is for subclasses that look the
     * row up among the ones on screen.
     */
    public void removeItem(T item, RecyclerView.LayoutManager layoutManager) {
        // indexOf matches by equals, and only the first match is removed.
        int pos = items.indexOf(item);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

}
