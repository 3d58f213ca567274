/*
 * Binds invoice history rows: type, tax number, order id, creation date, title and email. An empty
 * tax number marks a personal invoice and shows the havenot string in its place; any other value
 * marks a company invoice.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.InvoiceRecord;
import com.cyvivo.hotel.util.DateUtils2;

public class InvoiceRecordAdapter extends DataAdapter<InvoiceRecord, FluentViewHolder> {

    public InvoiceRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(FluentViewHolder holder, int position, InvoiceRecord item) {

        TextView setDefault = holder.findView(R.id.tv_edit);
        String tax = item.getTaxNumber();
        if (TextUtils.isEmpty(tax)) {
            tax = context.getString(R.string.havenot);
            // The type label appends the Chinese word for invoice to the personal or company
            // string.
            holder.setText4(R.id.tv_invoice_type, context.getString(R.string.personal) + "发票");
        } else {
            holder.setText4(R.id.tv_invoice_type, context.getString(R.string.company) + "发票");
        }
        holder.setText4(R.id.tv_tax_number, tax);
        holder.setText4(R.id.tv_invoice_order, item.getAiaiOrderId());
        // tv_edit holds the creation date here, formatted from millis with "/". getCreateTime must
        // be a decimal long string.
        holder.setText4(R.id.tv_edit, DateUtils2.formatMillis(Long.parseLong(item.getCreateTime()), "/"));
        holder.setText4(R.id.tv_invoice_title, item.getInvoiceTitle());
        holder.setText4(R.id.tv_email, item.getEmail());

    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FluentViewHolder holder = new FluentViewHolder(inflateItemView(parent, R.layout.item_invoicerecord));
        return holder;
    }


}
