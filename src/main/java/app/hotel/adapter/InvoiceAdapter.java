/*
 * Binds Invoice items into rows that show the invoice type, tax number, title and email, with an
 * edit button on each row. The type label comes from the tax number: an empty one marks a personal
 * invoice and any other value a company invoice. The listener given to setOnItemChildClickListener
 * is attached to each row's edit view when the row is bound.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.order.Invoice;
import com.cyvivo.hotel.widget.ItemClickListener;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class InvoiceAdapter extends DataAdapter {
    /**
     * Only rows bound after this is set get a click handler on their edit view.
     */
    private ItemClickListener<Invoice> editListener;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindInvoice((FluentViewHolder) holder, position, (Invoice) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public InvoiceAdapter(Context context) {
        super(context);
    }

    public InvoiceAdapter(Context c, List opts) {
        super(c, opts);
    }

    public void setOnItemChildClickListener(ItemClickListener<Invoice> listener) {
        editListener = listener;
    }

    /**
     * Redraws one row, e.g. after its invoice was replaced in getItems().
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void bindInvoice(FluentViewHolder holder, final int position, final Invoice invoice) {
        TextView editView = (TextView) holder.findView(R.id.tv_edit);

        String taxNumber = invoice.getTaxNumber();
        // An empty or null tax number is shown as the "havenot" string and labels the invoice
        // personal. Any non-empty number labels it company.
        if (TextUtils.isEmpty(taxNumber)) {
            taxNumber = context.getString(R.string.havenot);
            holder.setText4(R.id.tv_invoice_type, context.getString(R.string.personal) + "发票");
        } else {
            holder.setText4(R.id.tv_invoice_type, context.getString(R.string.company) + "发票");
        }
        holder.setText4(R.id.tv_tax_number, taxNumber);

        holder.setText4(R.id.tv_invoice_title, invoice.getInvoiceTitle());
        holder.setText4(R.id.tv_email, invoice.getEmail());

        // With no listener set, the edit view is left untouched. Rows bound earlier get a newly
        // set listener only when they are bound again.
        if (editListener != null) {
            // 编辑发票信息
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position and invoice captured at bind time, not the holder's
                    // current position.
                    editListener.onItemClick(v, position, invoice);
                }
            });
        }

    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_invoice));
    }
}
