/*
 * Lists insured people followed by one extra add row. getItemCount reports one more than the
 * shared items list, and getItemViewType marks the position equal to items.size() as the add row.
 * onBindViewHolder gives that row only the add listener and sends every other row through convert.
 * addItem and setData change items without notifying, so callers must refresh; the delete button
 * notifies by itself.
 */
package app.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;
import com.cyvivo.hotel.widget.ItemClickListener;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * 被保险人列表: one row per insured person with a delete button, and a last row that adds one.
 * Deleting removes the row here and then tells the sub-view listener which person went.
 */
public class InsuranceAdapter extends DataAdapter<InsuranceInfo, FluentViewHolder> {

    private static final int TYPE_INSURANCE = 1;
    private static final int TYPE_ADD = 2;

    private View.OnClickListener addClickListener;
    private ItemClickListener<InsuranceInfo> subViewClickListener;

    public InsuranceAdapter(Context context) {
        super(context);
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        this.addClickListener = listener;
    }

    public void setOnSubViewClickListener(ItemClickListener<InsuranceInfo> listener) {
        this.subViewClickListener = listener;
    }

    /**
     * Appends without notifying; the caller refreshes the list.
     */
    public void addItem(InsuranceInfo item) {
        items.add(item);
    }

    /**
     * Replaces the rows without notifying; a null list clears them.
     */
    public void setData(List<InsuranceInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        // 最后一行是"添加"
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With two people, positions 0 and 1 are people and position 2 is the add row; with none,
        // position 0 is the add row.
        return position == items.size() ? TYPE_ADD : TYPE_INSURANCE;
    }

    @Override
    public void onBindViewHolder(FluentViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add row has no matching item in items, so it is handled here instead of being
            // passed on to convert.
            holder.itemView.setOnClickListener(addClickListener);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void convert(FluentViewHolder holder, int position, final InsuranceInfo item) {
        holder.setText4(R.id.tv_name, item.getName());
        holder.setText4(R.id.tv_id_card, item.getIdCard());
        holder.findView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than captured at bind, because
                // earlier deletions shift the rows. If the item is already gone, index is -1,
                // nothing is removed, and the listener is still called with -1.
                int index = items.indexOf(item);
                if (index >= 0) {
                    items.remove(index);
                    notifyItemRemoved(index);
                }
                if (subViewClickListener != null) {
                    subViewClickListener.onItemClick(v, index, item);
                }
            }
        });
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new FluentViewHolder(inflate2(parent, R.layout.item_insurance_add, false));
        }
        return new FluentViewHolder(inflate2(parent, R.layout.item_insurance, false));
    }
}
