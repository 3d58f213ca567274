/*
 * Lists room types as booking rows. Each row shows colour-coded tags, an image, the name, bed type
 * and a whole-number price, and a bottom label that reflects whether the room is full. convert
 * casts each item to HotelRoomTypeList and hands it to bindRoomType. Holders are recycled, so
 * every visual property set for the full state is reset explicitly in the available branch.
 */
package app.hotel.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.TagColors;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class RoomTypeAdapter extends DataAdapter {
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindRoomType((FluentViewHolder) holder, position, (HotelRoomTypeList) item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRoomTypeHolder(parent, viewType);
    }

    public RoomTypeAdapter(Context context) {
        super(context);
    }

    public RoomTypeAdapter(Context context, List data) {
        super(context, data);
    }

    public void bindRoomType(FluentViewHolder holder, int position, HotelRoomTypeList data) {
        TagCloudView tvTag = holder.findView(R.id.tag_cloud_view);
        List<HotelTag> hotelTags = data.getHotelTags();
        // Each tag view is coloured by TagColors from its own text. With no tags an empty list is
        // set so a recycled row drops its old tags.
        if (hotelTags != null && hotelTags.size() > 0) {
            List<String> tags = new ArrayList<>(hotelTags.size());
            for (HotelTag hotelTag : hotelTags) {
                tags.add(hotelTag.getName());
            }
            tvTag.setTags(tags);
            for (int i = 0; i < tvTag.getChildCount(); i++) {
                TextView textView = (TextView) tvTag.getChildAt(i);
                textView.setTextColor(TagColors.getColor(textView.getText().toString()));
            }
        } else {
            tvTag.setTags(new ArrayList<String>());
        }


        ImageView roomImg = holder.findView(R.id.img_room);
        // Without an image the placeholder is loaded, which also replaces the row's earlier request.
        ImageLoader.loadUrl(context, data.getRoomImage() == null ? null : data.getRoomImage().getUrl(),
                R.mipmap.hotel_loading_imgae, roomImg);
        TextView room_name = holder.findView(R.id.tv_room_name);
        // getHotelRoomType() must be non-null, because the name and bed type are read from it.
        room_name.setText(data.getHotelRoomType().getName());
        TextView tv_desc = holder.findView(R.id.tv_desc);
        tv_desc.setText(data.getHotelRoomType().getBedType());

        TextView price_hint = holder.findView(R.id.tv_price_hint);
        // The cast truncates, so a price of 358.6 is shown as ¥358.
        price_hint.setText("¥" + (int) data.getPrice());
        TextView tv_bottom_txt = holder.findView(R.id.tv_bottom_txt);
        LinearLayout lin_top_bg = holder.findView(R.id.lin_top_bg);
        // 满房时置灰
        if (data.isFull()) {
            int grayColor = ContextCompat.getColor(context, R.color.gray_hint);
            room_name.setTextColor(grayColor);
            price_hint.setTextColor(grayColor);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            roomImg.setColorFilter(filter);
            tv_bottom_txt.setText("满");
            lin_top_bg.setSelected(true);
            tv_bottom_txt.setSelected(true);
        } else {
            room_name.setTextColor(ContextCompat.getColor(context, R.color.color_default_textcolor));
            // The available branch sets the normal name and price colours, the other label text,
            // clears the image filter and unselects the background and label.
            price_hint.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tv_bottom_txt.setText("订");
            roomImg.clearColorFilter();
            lin_top_bg.setSelected(false);
            tv_bottom_txt.setSelected(false);
        }
    }

    @NonNull
    public FluentViewHolder createRoomTypeHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from item_destine_room_list through inflateItemView.
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_destine_room_list));
    }
}
