/*
 * Binds collected rooms into rows showing the hotel name, room name and theme, a room image when
 * there is one, and a coloured chip for each hotel tag placed after the theme label. A tap on a
 * row builds a ThemeRoomList from the item and opens the room detail screen. onBindLayout removes
 * one room among the visible rows by id and rebinds the rows after it.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.AvatarColors;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.data.bean.mine.CollectionRoom;
import com.cyvivo.hotel.module.hotel.RoomDetailActivity;
import com.cyvivo.hotel.util.DensityUtil;

import java.util.List;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;

/**
 * Desc: 收藏的房间
 */
public class CollectionRoomAdapter extends DataAdapter<CollectionRoom, FluentViewHolder> {


    public CollectionRoomAdapter(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener<CollectionRoom>() {
            @Override
            public void onItemClick(View view, int position, CollectionRoom item) {
                // Only name, room type id and hotel id are filled in before the detail screen
                // opens. The hotel id is parsed with Integer.parseInt, which throws if the string
                // is not a whole number.
                ThemeRoomList roomList = new ThemeRoomList();
                roomList.name = item.getName();
                roomList.roomTypeId = item.getRoomId();
                roomList.hotelId = Integer.parseInt(item.getHotelId());
                RoomDetailActivity.start(context, roomList);
            }
        });
    }

    public void convert(FluentViewHolder holder, int position, CollectionRoom item) {
        holder.setText4(R.id.tv_hotel_name, item.getHotelName());
        holder.setText4(R.id.tv_room_name, item.getName());
        holder.setText4(R.id.tv_tab_scheme, item.getTheme());
        RoomImage hotelRoomTypeImages = item.getHotelRoomTypeImages();
        // With no image object, no load is started for this row.
        if(hotelRoomTypeImages!=null) {
            ImageLoader.loadUrl(context, hotelRoomTypeImages.getUrl(), R.mipmap.hotel_loading_imgae,
                    (ImageView) holder.findView(R.id.img_room));
        }

        List<HotelTag> hotelTags = item.getHotelTags();
        // Removes the tags added at the last bind and keeps the first two children, as
        // FootPrintHotelAdapter does with this layout. Removing all of them would detach
        // tv_tab_scheme, and the addView below would then get no parent.
        ViewGroup tagParent = (ViewGroup) holder.findView(R.id.tv_tab_scheme).getParent();
        // Each pass removes the child at index 2 until two remain; a parent with 5 children loses
        // 3.
        while (tagParent.getChildCount() > 2) {
            tagParent.removeViewAt(2);
        }
        if(hotelTags!=null && !hotelTags.isEmpty()) {
            // Each tag after the first gets its own params, so its margin does not reach the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < hotelTags.size(); i++) {
                TextView textView = new TextView(context);

                // For tags A, B and C, A gets no left margin, while B and C each get their own
                // params with a 3dp left margin.
                if (i != 0) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtil.dpToPx(context, 3);
                }
                textView.setText(hotelTags.get(i).getName());
                // Chips use 11sp text on the white rounded background, with a colour picked from
                // the tag's name.
                textView.setTextSize(11);
                textView.setBackgroundResource(R.drawable.shape_tab_white_corner);
                textView.setLayoutParams(params);
                textView.setTextColor(AvatarColors.pickColor(hotelTags.get(i).getName()));
                ((ViewGroup)holder.findView(R.id.tv_tab_scheme).getParent()).addView(textView);
            }
        }
    }

    @NonNull
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_collect_room));
    }

    /**
     * Ids are compared with equals, over the visible range only. The first match is removed, and
     * the rows from i onward are rebound so their captured positions stay right.
     */
    public void onBindLayout(CollectionRoom collectionRoom, RecyclerView.LayoutManager layoutManager) {
        super.onBindLayout(collectionRoom, layoutManager);
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        List<CollectionRoom> items = getItems();
        if (items != null) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (collectionRoom.getId().equals(items.get(i).getId())) {
                    removeAt(i);
                    if (i < items.size())
                        notifyItemRangeChanged(i, items.size() - i);
                    return;
                }
            }
        }
    }
}
