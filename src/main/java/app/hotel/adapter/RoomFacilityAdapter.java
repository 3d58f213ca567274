/*
 * Shows room-facility keys as icon-and-name cells. It keeps only keys that RoomInfoUtils can
 * resolve to a RoomInfo. An optional collapsed mode caps the visible count at collapsedCount, and
 * compact mode shrinks the name text and its top margin. The collapse and compact setters only
 * store flags, so the caller must refresh the list for a change to show.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.RoomInfo;
import com.cyvivo.hotel.app.RoomInfoUtils;
import com.cyvivo.hotel.util.DensityUtil;
import com.bumptech.glide.Glide;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoomFacilityAdapter extends DataAdapter {
    /**
     * -1 means no cap is set.
     */
    private int collapsedCount = -1;
    private boolean collapsed = false;
    // 是否紧凑模式
    private boolean compact = false;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object data) {
        bindFacility((FluentViewHolder) holder, position, (String) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFacilityHolder(parent, viewType);
    }

    public RoomFacilityAdapter(Context context) {
        super(context);
    }

    public boolean isCompact() {
        return compact;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    // 折叠时只显示前 collapsedCount 项
    @Override
    public int getItemCount() {
        // For example, with collapsedCount 4 and 10 items, collapsed shows 4. With 3 items it
        // falls through to super and shows all 3, as it does whenever collapsed is false.
        if (collapsed && collapsedCount != -1 && items.size() > collapsedCount) {
            return collapsedCount;
        }
        return super.getItemCount();
    }

    // 只添加能识别的设施
    @Override
    public void addAll(List data) {
        // Each element is cast to String, and only keys with a non-null RoomInfo are kept.
        List<String> validList = new ArrayList<>();
        for (String facilityKey : (List<String>) data) {
            RoomInfo roomInfo = RoomInfoUtils.getRoomInfo(facilityKey);
            if (roomInfo != null) {
                validList.add(facilityKey);
            }
        }
        // The insert position is taken before adding, so the notification covers exactly the new
        // range.
        int currentPosition = items.size();
        // addAll returns false for an empty validList, so nothing is notified when no key is
        // recognised.
        if (items.addAll(validList)) {
            notifyItemRangeInserted(currentPosition, validList.size());
        }
    }

    /**
     * Replaces the facilities with the recognised keys of the given list.
     */
    public void setFacilities(List data) {
        // Clearing and then re-adding leaves only recognised keys. The final full refresh also
        // covers the rows removed by clear.
        items.clear();
        addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A tap on any facility cell goes to this listener with the cell's position and key.
     */
    public void setOnSubViewClickListener(OnItemClickListener listener) {
        // This forwards to the inherited item-click listener.
        setOnItemClickListener(listener);
    }

    public void setCollapsedCount(int collapsedCount) {
        // This doesn't notify; a later refresh is needed for getItemCount to change on screen.
        this.collapsedCount = collapsedCount;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void bindFacility(FluentViewHolder holder, int position, String key) {
        ImageView imageView = holder.findView(R.id.iv_hotel_room_facility);

        // Keys added through addAll have already passed this lookup. For an unrecognised key the
        // icon and name are left as they were.
        RoomInfo roomInfo = RoomInfoUtils.getRoomInfo(key);
        if (roomInfo != null) {
            Glide.with(context)
                 .load(RoomInfoUtils.getIconResId(context, roomInfo.getIcon()))
                 .into(imageView);
            holder.setText4(R.id.tv_hotel_room_name, roomInfo.getName());
        }
        // 如果是紧凑模式
        if (compact) {
            // Compact mode sets a 2dp top margin and 11sp text on the name.
            TextView textView = holder.findView(R.id.tv_hotel_room_name);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.topMargin = DensityUtil.dpToPx(context, 2);
            textView.setTextSize(11);
        }
    }

    public FluentViewHolder createFacilityHolder(ViewGroup parent, int viewType) {
        // Each facility cell is inflated from item_hotel_room_facility.
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_hotel_room_facility));
    }
}
