/*
 * Binds ThemeRoomList items into room cards with an image, a price line, a row of tags, the room
 * and hotel names, and the address. The first tag is always the room's theme and is shown in the
 * primary color. Hotel tags follow, each colored from its own text. Tapping the image opens
 * RoomDetailActivity for that room.
 */
package app.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.AvatarColors;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.module.hotel.RoomDetailActivity;
import com.cyvivo.hotel.util.StringUtils;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class SpecialPriceAdapter extends DataAdapter {
    /**
     * The price is cut to an int before formatting, so 199.9 shows as "¥199" after the line break.
     */
    private String priceFormat;
    /**
     * Looked up once in the constructor and reused for every price span.
     */
    private int primaryColor;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindRoomItem((FluentViewHolder) holder, position, (ThemeRoomList) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SpecialPriceAdapter(Context context) {
        super(context);
        priceFormat = "最低每晚\n¥%d";
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
    }

    public void bindRoomItem(FluentViewHolder holder, final int position, final ThemeRoomList room) {
        // 房间图片
        RoomImage image = room.roomImages;
        ImageView selectImg = (ImageView) holder.findView(R.id.img_item_banner_vp_hotel);

        // A room with no image or an empty URL gets the placeholder, which also replaces the row's
        // earlier request.
        ImageLoader.loadUrl(context, image == null ? null : image.getUrl(), R.mipmap.hotel_loading_banner, selectImg);
        // 点击事件
        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the room captured at bind time.
                RoomDetailActivity.start(context, room);
            }
        });

        // 价格
        String priceText = String.format(priceFormat, (int) room.aiaiPrice);
        // The text before the line break is four characters long, so the span from index 4 to the
        // end colors the break, the "¥" and the digits. "最低每晚\n¥199" has length 9, and indices 4
        // to 9 are colored.
        holder.setText4(R.id.tv_item_banner_vp_price, (CharSequence) StringUtils.applyColorSpan(priceText, 4, priceText.length(), primaryColor));

        // tag
        TagCloudView tag = (TagCloudView) holder.findView(R.id.tag_cloud_view);
        List<HotelTag> hotelTags = room.hotelTags;
        List<String> dataSource = new ArrayList<>();
        // The theme is read without a null check, so every room must have a non-null aiaiTheme.
        dataSource.add(room.aiaiTheme.getName());
        if (hotelTags != null && hotelTags.size() > 0) {
            for (HotelTag ht : hotelTags) {
                dataSource.add(ht.getName());
            }
        }
        // Tags are always set, so the theme tag shows even without hotel tags.
        tag.setTags(dataSource);

        // Styles whatever children the tag view holds after setTags. Each child's background must
        // be a LevelListDrawable: level 1 for the theme tag and level 0 for the rest.
        for (int i = 0; i < tag.getChildCount(); i++) {
            TextView child = (TextView) tag.getChildAt(i);
            if (i == 0) {
                ((LevelListDrawable) child.getBackground()).setLevel(1);
                child.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                // The text color is chosen from the tag's text by AvatarColors.pickColor.
                child.setTextColor(AvatarColors.pickColor(child.getText().toString()));
                ((LevelListDrawable) child.getBackground()).setLevel(0);
            }
        }

        // 房间名字/酒店名字
        holder.setText4(R.id.tv_hotel_name, room.name + "/" + room.hotelName);
        // 酒店地址
        holder.setText4(R.id.tv_hotel_price, room.address);

    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_hotel_special_price));
    }

}
