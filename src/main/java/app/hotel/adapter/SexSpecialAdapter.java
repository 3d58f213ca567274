/*
 * Shows HotelTag items as radio buttons that work as independent toggles, with each choice stored
 * in the tag's own selected flag. A click flips the flag and asks for a partial rebind with the
 * "update" payload. bindPayloads sends that to bindTagPayloads, which sets the button from the
 * flag. getSelectedNames and clearSelection read and reset those flags across the whole list.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.widget.ItemClickListener;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class SexSpecialAdapter extends DataAdapter {

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindTag((FluentViewHolder) holder, position, (HotelTag) item);
    }

    @Override
    protected void bindPayloads(@NonNull RecyclerView.ViewHolder holder, int position, Object item, List payloads) {
        bindTagPayloads((FluentViewHolder) holder, position, (HotelTag) item, payloads);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SexSpecialAdapter(Context c) {
        super(c);
    }

    public SexSpecialAdapter(Context c, List opts) {
        super(c, opts);
    }

    public void bindTag(FluentViewHolder holder, final int position, final HotelTag tag) {
        holder.setText4(R.id.rb_sex_special, tag.getName());
        // 默认加载
        ((RadioButton) holder.findView(R.id.rb_sex_special)).setChecked(tag.selected);

        // The click handler is set on every bind and carries that bind's position and tag.
        holder.findView(R.id.rb_sex_special).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemClick(v, position, tag);
            }
        });
    }

    /**
     * A RadioButton checks itself when clicked but never unchecks, so the flag holds the state,
     * not the button. The payload rebind then sets the button from the flag, which lets a second
     * click uncheck it.
     */
    ItemClickListener<HotelTag> selectListener = new ItemClickListener<HotelTag>() {
        @Override
        public void onItemClick(View v, final int position, HotelTag tag) {
            tag.selected = !tag.selected;
            // 更新选中状态
            notifyItemChanged(position, "update");
        }
    };

    protected void bindTagPayloads(@NonNull FluentViewHolder holder, int position, HotelTag tag, List<Object> payloads) {
        // The base payload handling runs first, then the button is set from the flag.
        super.bindPayloads(holder, position, tag, payloads);

        // 更新
        ((RadioButton) holder.findView(R.id.rb_sex_special)).setChecked(tag.selected);
    }

    // 获取所有选中的说明
    public String getSelectedNames() {
        // Joins the names of selected tags in list order and drops the trailing comma. Out of A, B
        // and C with A and C selected, the result is "A,C"; with none selected it is an empty
        // string.
        StringBuilder sb = new StringBuilder();
        List<HotelTag> tags = getItems();
        for (int i = 0; i < tags.size(); i++) {
            HotelTag tag = tags.get(i);
            if (tag.selected) {
                sb.append(tag.getName());
                sb.append(",");
            }
        }

        String ns = sb.toString();
        if (ns.length() > 0) {
            ns = ns.substring(0, ns.length() - 1);
        }
        return ns;
    }

    // 清空选择
    public void clearSelection() {
        // Resets every flag, then redraws all rows so the buttons match.
        for (HotelTag tag : (List<HotelTag>) getItems()) {
            tag.selected = false;
        }

        notifyDataSetChanged();
    }

    @NonNull
    public FluentViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_sex_special));
    }

}
