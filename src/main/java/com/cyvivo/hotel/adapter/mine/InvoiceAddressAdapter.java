/*
 * Binds invoice addresses into rows with name, phone, full address and a default-address label.
 * When an address listener is set, both the default label and the edit button report to it with
 * the row's position and address. The receiver tells the two apart by the view passed in. The
 * listener must be set before rows bind, as convert only wires clicks when it is non-null.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;
import com.cyvivo.hotel.widget.ItemClickListener;

import java.util.List;

public class InvoiceAddressAdapter extends DataAdapter<InvoiceAddress, FluentViewHolder> {

    private ItemClickListener<InvoiceAddress> addressListener;

    public InvoiceAddressAdapter(Context context) {
        super(context);
    }

    public InvoiceAddressAdapter(Context context, List items) {
        super(context, items);
    }

    public void setAddressListener(ItemClickListener<InvoiceAddress> listener) {
        this.addressListener = listener;
    }

    @Override
    public void convert(FluentViewHolder holder, final int position, final InvoiceAddress address) {

        holder.setText4(R.id.tv_name, address.userName);
        holder.setText4(R.id.tv_telephone, address.phone);
        holder.setText4(R.id.tv_detail_address, address.getAllAddress());
        final TextView tvSetDefault = holder.findView(R.id.tv_set_default);
        // Selected state and text both follow isDefault: default_address when it is the default,
        // set_default_address otherwise.
        tvSetDefault.setSelected(address.isDefault());
        tvSetDefault.setText(address.isDefault() ? R.string.default_address : R.string.set_default_address);
        if (addressListener != null) {
            tvSetDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressListener.onItemClick(v, position, address);
                }
            });
            // The edit button gets an equivalent listener, attached through the holder's
            // setOnClickListener3.
            View.OnClickListener mListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressListener.onItemClick(v, position, address);
                }
            };
            holder.setOnClickListener3(R.id.tv_edit, mListener);
        }

    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FluentViewHolder holder = new FluentViewHolder(inflateItemView(parent, R.layout.item_invoice_address));
        return holder;
    }
}
