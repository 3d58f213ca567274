/*
 * Lists Integer items using the item_order layout for every view type; bindItem writes nothing, so
 * each row shows that layout as inflated.
 */
package app.order.adapter;

import android.content.Context;

import com.cyvivo.hotel.R;

import app.widget.BaseListAdapter;
import app.widget.CommonViewHolder;

import java.util.List;

public class OrderAdapter extends BaseListAdapter<Integer> {

    public OrderAdapter(Context context, List<Integer> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_order;
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Integer data) {

    }
}
