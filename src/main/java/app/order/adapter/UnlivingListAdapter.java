/*
 * Adapter for a list of Integer items that inflates item_order_list_unliving for every row and
 * binds no data, so each row shows only the layout's static content.
 */
package app.order.adapter;

import android.content.Context;

import com.cyvivo.hotel.R;

import app.widget.BaseListAdapter;
import app.widget.CommonViewHolder;

import java.util.List;

public class UnlivingListAdapter extends BaseListAdapter<Integer> {

    public UnlivingListAdapter(Context context, List<Integer> lists) {
        super(context, lists);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_order_list_unliving ;
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Integer it) {

    }
}
