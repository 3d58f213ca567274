package com.cyvivo.hotel.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Hands out one click listener per adapter position instead of a new one on every bind. A row's
 * views all get the same holder, which carries the row's current item and listener and passes the
 * clicked view on to the ItemClickListener.
 */
public class PooledClickHolder<T> {

    private final SparseArray<ClickHolder> pool = new SparseArray<>();

    public View.OnClickListener obtain(int position, T item, ItemClickListener<T> listener) {
        ClickHolder holder = pool.get(position);
        if (holder == null) {
            holder = new ClickHolder();
            pool.put(position, holder);
        }
        // A rebind of the same position refreshes the item and listener in place.
        holder.position = position;
        holder.item = item;
        holder.listener = listener;
        return holder;
    }

    private class ClickHolder implements View.OnClickListener {
        int position;
        T item;
        ItemClickListener<T> listener;

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position, item);
            }
        }
    }
}
