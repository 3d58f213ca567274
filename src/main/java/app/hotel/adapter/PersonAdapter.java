/*
 * Lists contacts (Customer) or insured people (InsuranceInfo) and tracks which ones are selected.
 * Selection lives in selectedItems, keyed by each person's id, and every full bind redraws the
 * row's check mark from it. A partial bind with a string payload only turns the check mark on or
 * off and leaves the texts alone. The selection methods change only the map, so callers must
 * notify the adapter to redraw the rows they affect.
 */
package app.hotel.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Customer;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;
import app.talrolin.ItemActionListener;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonAdapter extends DataAdapter {
    public final int spanCount;
    /**
     * Maps an id to the selected Customer or InsuranceInfo. Both types share one key space, so
     * equal ids from the two types replace each other.
     */
    public HashMap<Integer, Object> selectedItems;
    private int checkedCount;
    private ItemActionListener selectionListener;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindPerson((FluentViewHolder) holder, position, item);
    }

    /**
     * Every bind with payloads goes through updateChecked. RecyclerView binds every row through
     * here, so an empty payload list is a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        updateChecked((FluentViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PersonAdapter(Context c) {
        super(c);
        spanCount = 2;
        selectedItems = new HashMap<>();
    }

    /**
     * Reads only the first payload, which must be a String. "gone" clears the mark and any other
     * string shows it. For example, notifyItemChanged(3, "gone") keeps row 3's texts and removes
     * only its check mark.
     */
    public void updateChecked(@NonNull FluentViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            ImageView selectedImg = (ImageView) holder.findView(R.id.img_checked);
            String action = (String) payloads.get(0);
            showChecked(selectedImg, !action.equals("gone"));
        }
    }

    /**
     * Unchecking clears the image, background and color filter, so a recycled view keeps nothing
     * of the checked icon.
     */
    private static void showChecked(ImageView selectedImg, boolean checked) {
        if (checked) {
            selectedImg.setImageResource(R.mipmap.icon_person_checked);
        } else {
            // 移除选中效果
            selectedImg.setImageDrawable(null);
            selectedImg.setBackground(null);
            selectedImg.clearColorFilter();
        }
    }

    public void bindPerson(FluentViewHolder holder, final int position, final Object person) {
        ImageView selectedImg = (ImageView) holder.findView(R.id.img_checked);

        // 联系人
        if (person instanceof Customer) {
            Customer cus = (Customer) person;
            // When the name is empty, the row shows the last name, two spaces, then the first
            // name.
            if (TextUtils.isEmpty(cus.getName())) {
                holder.setText4(R.id.tv_name, cus.getLastName() + "  " + cus.getFirstName());
            } else {
                holder.setText4(R.id.tv_name, cus.getName());
            }
            holder.setText4(R.id.tv_content, cus.getPhone());

            showChecked(selectedImg, selectedItems.containsKey(cus.getId()));
        } else if (person instanceof InsuranceInfo) {
            // 保险
            InsuranceInfo insuranceInfo = (InsuranceInfo) person;
            holder.setText4(R.id.tv_name, insuranceInfo.getName());
            holder.setText4(R.id.tv_content, insuranceInfo.getIdCard());

            // The check mark is restored from selectedItems.
            showChecked(selectedImg, selectedItems.containsKey(insuranceInfo.getId()));
        }

        // The last row hides its divider; INVISIBLE keeps the divider's space. The else branch
        // shows the line again on recycled views.
        if (position == getItemCount() - 1) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }

    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_person));
    }

    /**
     * Casts every value to Customer, so this works only while the map holds Customers. The order
     * follows the HashMap's key iteration, not the order of selection.
     */
    public List<Customer> getSelectedCustomers() {
        List<Customer> selects = new ArrayList<>();
        for (Integer id : selectedItems.keySet()) {
            Customer p = (Customer) selectedItems.get(id);
            selects.add(p);
        }
        return selects;
    }

    public boolean isSelected(int id) {
        return selectedItems.containsKey(id);
    }

    /**
     * Does not redraw the row, so the caller must notify the adapter.
     */
    public void deselect(int id) {
        selectedItems.remove(id);
    }

    /**
     * Casts every value to InsuranceInfo, so the map must hold only InsuranceInfo entries when
     * this is called. The order follows the HashMap's key iteration.
     */
    public List<InsuranceInfo> getSelectedInsurances() {
        List<InsuranceInfo> selects = new ArrayList<>();
        for (Integer id : selectedItems.keySet()) {
            InsuranceInfo insuranceInfo = (InsuranceInfo) selectedItems.get(id);
            selects.add(insuranceInfo);
        }
        return selects;
    }

    /**
     * Adds to the current selection without clearing it. Entries of other types are skipped, and
     * for a repeated id the later object wins. Nothing is redrawn.
     */
    public void restoreSelected(ArrayList<? extends Parcelable> list) {
        for (Object obj : list) {
            if (obj instanceof Customer) {
                Customer cus = (Customer) obj;
                selectedItems.put(cus.getId(), cus);
            }
            if (obj instanceof InsuranceInfo) {
                InsuranceInfo insuranceInfo = (InsuranceInfo) obj;
                selectedItems.put(insuranceInfo.getId(), insuranceInfo);
            }
        }
    }
}
