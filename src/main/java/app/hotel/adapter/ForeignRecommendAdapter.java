/*
 * Shows one row per ForeignRecommendHotel, titled with the plate name, holding a pager of that
 * hotel's theme rooms. convert casts the holder and item and passes them to bindHotel. bindHotel
 * wires the "more" Snackbar and the title, then calls bindPager to give the row's ViewPager a
 * fresh PagerAdapter. Each page inflates item_hotel_recommend and fills it from one ThemeRoomList:
 * tags with the first one highlighted, a Glide background image, name, price, address and score.
 */
package app.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.ForeignRecommendHotel;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

public class ForeignRecommendAdapter extends DataAdapter {

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object data) {
        // Every item must be a ForeignRecommendHotel and every holder a FluentViewHolder, because
        // the casts fail otherwise.
        bindHotel((FluentViewHolder) holder, position, (ForeignRecommendHotel) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createForeignHolder(parent, viewType);
    }

    public ForeignRecommendAdapter(Context context, List data) {
        super(context, data);
    }

    public void bindHotel(FluentViewHolder holder, int position, ForeignRecommendHotel data) {
        View moreBtn = holder.findView(R.id.tv_recommend_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Snackbar.make(v, "click more", Snackbar.LENGTH_SHORT).show();
            }
        });
        // getIntPlate() must return non-null, or this call throws.
        holder.setText4(R.id.tv_recommend_city_name, data.getIntPlate().getPlateName());
        ViewPager recommendPager = holder.findView(R.id.vp_item_tuijian_show);
        bindPager(data, recommendPager);
    }

    /**
     * hotel is final so the anonymous PagerAdapter can capture it. The adapter reads hotel's
     * theme-room list each time it is asked rather than copying it.
     */
    private void bindPager(final ForeignRecommendHotel hotel, ViewPager recommendPager) {

        recommendPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem never runs and its
                // get(position) is never reached.
                return hotel.getThemeRoomLists() == null ? 0 : hotel.getThemeRoomLists().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return (view == object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The element is cast to ThemeRoomList, so the list may only hold that type.
                ThemeRoomList roomList = (ThemeRoomList) hotel.getThemeRoomLists().get(position);
                View view = View.inflate(context, R.layout.item_hotel_recommend, null);
                View bgView = view.findViewById(R.id.iv_item_recommend_hotel_bg);
                bgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // A null entry still needs a view at its position. The bare inflated layout is
                // attached and returned, so the pager's page count stays consistent.
                if (roomList == null) {
                    container.addView(view);
                    return view;
                }
                TagCloudView tagCloudView = (TagCloudView) view.findViewById(R.id.tag_cloud_view);
                List<HotelTag> hotelTags = roomList.hotelTags;
                // A null or empty tag list leaves the tag cloud as inflated.
                if (hotelTags != null && hotelTags.size() > 0) {
                    // Sized to the tag count, with names added in the tags' order.
                    List<String> tags = new ArrayList<>(hotelTags.size());
                    for (HotelTag tag : hotelTags) {
                        tags.add(tag.getName());
                    }
                    tagCloudView.setTags(tags);
                    // 第一个标签高亮显示
                    TextView textView = (TextView) tagCloudView.getChildAt(0);
                    // Level 1 selects the highlighted state of the first tag's background. The
                    // cast requires that the tag background is a LevelListDrawable.
                    LevelListDrawable drawable = (LevelListDrawable) textView.getBackground();
                    drawable.setLevel(1);
                    textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                RoomImage roomImage = roomList.roomImages;
                // The background is loaded only when the URL is non-empty. Otherwise the layout's
                // default drawable stays.
                if (roomImage != null && !TextUtils.isEmpty(roomImage.getUrl())) {
                    ImageView bg = (ImageView) view.findViewById(R.id.iv_item_recommend_hotel_bg);
                    Glide.with(context).load(roomImage.getUrl()).into(bg);
                }
                TextView nameView = (TextView) view.findViewById(R.id.tv_hotel_name);
                // With theme "Sea" and hotel "Blue" this shows "Sea/Blue". A null part prints as
                // "null" by string concatenation.
                nameView.setText(roomList.getTheme() + "/" + roomList.hotelName);
                TextView priceView = (TextView) view.findViewById(R.id.tv_hotel_price);
                // aiaiPrice is passed as the single format argument of price_per_night.
                priceView.setText(context.getResources().getString(R.string.price_per_night, roomList.aiaiPrice));
                TextView locationView = (TextView) view.findViewById(R.id.tv_hotel_address);
                locationView.setText(roomList.address);
                TextView collectView = (TextView) view.findViewById(R.id.tv_item_tuijian_vp_score);
                collectView.setText(roomList.commentScore);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public FluentViewHolder createForeignHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated through DataAdapter's inflateItemView with the RecyclerView
        // as parent.
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_hotel_foreign_list));
    }
}
