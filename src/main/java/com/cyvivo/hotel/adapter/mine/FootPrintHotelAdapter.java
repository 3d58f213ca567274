/*
 * Lists hotel and room footprints under sticky day headers. An item with an empty room-hotel id is
 * a hotel and any other is a room. That one test picks the view type, the inflated layout, the
 * fields convert binds, and whether a tap opens hotel or room details. Room rows get one TextView
 * per hotel tag, appended after the first two children of the theme label's parent and stripped
 * again on the next bind. Header ids are day-truncated times and also decide where divider lines
 * are hidden.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.AvatarColors;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.data.bean.mine.FootPrintHotel;
import com.cyvivo.hotel.module.hotel.HotelDetailActivity;
import com.cyvivo.hotel.module.hotel.RoomDetailActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.DensityUtils;
import sticky.StickyHeaderAdapter;

import java.util.Date;
import java.util.List;

public class FootPrintHotelAdapter extends DataAdapter<FootPrintHotel.FootprintDetails, FluentViewHolder>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; they must differ and are matched in onCreateViewHolder.
     */
    private int roomViewType = 1;
    private int hotelViewType = 2;

    public FootPrintHotelAdapter(Context context) {
        super(context);
        // Stable ids here are plain positions, from getItemId.
        setHasStableIds(true);
        setOnItemClickListener(new OnItemClickListener<FootPrintHotel.FootprintDetails>() {
            @Override
            public void onItemClick(View view, int position, FootPrintHotel.FootprintDetails details) {
                if (TextUtils.isEmpty(details.getRoomHotelId())) {
                    HotelDetailActivity.start(context, details.getHotelId());
                } else {
                    // Room taps build a minimal ThemeRoomList from the footprint. getRoomHotelId
                    // must then hold a decimal int, or parseInt throws.
                    ThemeRoomList t = new ThemeRoomList();
                    t.name = details.getRoomHotelName();
                    t.roomTypeId = details.getRoomId();
                    t.hotelId = Integer.parseInt(details.getRoomHotelId());
                    RoomDetailActivity.start(context, t);
                }

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null room-hotel id means hotel and anything else means room; convert and the
        // click listener apply the same test.
        String str = getItem(position).getRoomHotelId();
        if (TextUtils.isEmpty(str)) {
            return hotelViewType;
        } else {
            return roomViewType;
        }

    }

    @Override
    public void convert(FluentViewHolder holder, int position, FootPrintHotel.FootprintDetails item) {
        if (TextUtils.isEmpty(item.getRoomHotelId())) {
            holder.setText4(R.id.tv_hotel_name, item.getHotelName());
            holder.setText4(R.id.tv_address, item.getAddress());
            holder.setText4(R.id.tv_rating, item.getStarRate() + "分");
            ImageView img_room = (ImageView) holder.findView(R.id.img_room);
            ImageLoader.loadUrl(context, item.getThumbnailId(), R.mipmap.hotel_loading_imgae, img_room);
            RatingBar rtb_score = (RatingBar) holder.findView(R.id.rtb_score);
            if (!TextUtils.isEmpty(item.getCommentScore())) {
                // The score is parsed as a float and truncated to an int before rating, so "4.7"
                // shows 4; an empty score skips the call.
                rtb_score.setRating((int) Float.parseFloat(item.getCommentScore()));
            }
        } else {
            holder.setText4(R.id.tv_hotel_name, item.getRoomHotelName());
            holder.setText4(R.id.tv_room_name, item.getName());
            holder.setText4(R.id.tv_tab_scheme, item.getTheme());
            RoomImage roomImage = item.getRoomImage();
            // A missing room image passes a null URL along with the loading placeholder resource.
            ImageLoader.loadUrl(context, roomImage == null ? null : roomImage.getUrl(), R.mipmap.hotel_loading_imgae, (ImageView) holder.findView(R.id.img_room));
            List<HotelTag> hotelTags = item.getHotelTags();
            View tabScheme = holder.findView(R.id.tv_tab_scheme);
            ViewGroup vgParent = (ViewGroup) tabScheme.getParent();
            int childCount = vgParent.getChildCount();
            // 移除上次绑定时添加的标签，只保留前两个子 View
            if (childCount > 2) {
                // Removing index 2 repeatedly shifts later children down. With two fixed views and
                // three old tags, five children become two after three removals.
                do {
                    vgParent.removeViewAt(2);
                } while (vgParent.getChildCount() > 2);

            }
            if (hotelTags != null && !hotelTags.isEmpty()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < hotelTags.size(); i++) {
                    TextView textView = new TextView(context);
                    // Each tag gets its own LayoutParams; sharing one object would give the first
                    // tag the margin set for later tags.
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    if (i != 0) {
                        // 3 dp gap between neighbouring tags, none before the first.
                        params.leftMargin = DensityUtils.dpToPx(context, 3);
                    }
                    textView.setText(hotelTags.get(i).getName());
                    // setTextSize with one argument uses sp units.
                    textView.setTextSize(11);
                    textView.setBackgroundResource(R.drawable.shape_tab_white_corner);
                    textView.setLayoutParams(params);
                    // Text colour is picked from the tag's name.
                    textView.setTextColor(AvatarColors.pickColor(hotelTags.get(i).getName()));
                    ViewGroup viewGroup = (ViewGroup) holder.findView(R.id.tv_tab_scheme).getParent();
                    viewGroup.addView(textView);
                }
            }
        }
        // Same divider rule as the article footprint list: hidden on the last row and where the
        // next row's day differs.
        if (position == getItemCount() - 1) {

            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else if (getHeaderId(position) != getHeaderId(position + 1)) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FluentViewHolder holder = null;
        // getItemViewType only returns these two codes, so one branch always assigns the holder.
        if (viewType == hotelViewType) {
            holder = new FluentViewHolder(inflateItemView(parent, R.layout.item_collect_hotel));
        } else if (viewType == roomViewType) {
            //收藏房间
            holder = new FluentViewHolder(inflateItemView(parent, R.layout.item_collect_room));
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // Reduces getTime millis to a day value through a "/" format and a yyyy/MM/dd parse, so
        // entries of one day share a header. getTime must hold a decimal long.
        Date date = DateUtils2.parseDate(DateUtils2.formatMillis(Long.parseLong(getItem(position).getTime()), "/"), "yyyy/MM/dd");
        return date.getTime();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stick_head, parent, false);
        HeaderHolder holder = new HeaderHolder(view);
        return holder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) viewholder;
        // Same formatting as getHeaderId, so the header text matches the grouping.
        String date = DateUtils2.formatMillis(Long.parseLong(getItem(position).getTime()), "/");
        headerHolder.dateView.setText(date);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public HeaderHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }

    }
}
