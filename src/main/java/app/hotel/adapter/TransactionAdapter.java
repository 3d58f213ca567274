/*
 * Lists name and amount pairs, one Transaction2 per row, with the amount shown after a "¥" sign.
 * Items must be Transaction2 objects, since convert casts each one.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class TransactionAdapter extends DataAdapter {

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindTransaction((FluentViewHolder) holder, position, (Transaction2) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TransactionAdapter(Context c) {
        super(c);
    }

    /**
     * Copies the given list into items only when it is non-null and non-empty.
     */
    public TransactionAdapter(Context c, List opts) {
        super(c);
        if (opts != null && opts.size() > 0) {
            items.addAll(opts);
        }
    }

    public void bindTransaction(FluentViewHolder holder, int position, Transaction2 item) {
        holder.setText4(R.id.tv_transaction_name, item.name);
        // The amount is a String and is shown as given, with no number formatting.
        holder.setText4(R.id.tv_transaction_price, "¥" + item.amount);
    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_transaction));
    }

    /**
     * A plain holder of two public strings, built by callers and shown by bindTransaction.
     */
    public static class Transaction2 {
        public String name;
        public String amount;

        public Transaction2(String name, String amount) {
            this.name = name;
            this.amount = amount;
        }
    }
}
