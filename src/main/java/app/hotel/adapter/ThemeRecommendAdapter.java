/*
 * Shows hotel themes as rows. Each row has a title, subtitle, a "more" button that opens
 * HotelThemeActivity, and a pager of recommended rooms. A tap on a room page opens
 * RoomDetailActivity. createRecommendHolder records the layout's top margin for the description
 * block. bindRoom uses that value so the first row has no top gap and every other row gets the
 * layout's margin. Room images are loaded with a shared transform that rounds only the top
 * corners.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.TagColors;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.ThemeRecomRoom;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.module.hotel.HotelThemeActivity;
import com.cyvivo.hotel.module.hotel.RoomDetailActivity;
import com.bumptech.glide.load.MultiTransformation;

import com.cyvivo.hotel.util.ImageLoader;
import transform.ImageTransform;
import corners.RoundedCornerTransform;
import log.Logger;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class ThemeRecommendAdapter extends DataAdapter {
    /**
     * This holds the pixel size of dp_3 and is used as the image corner radius.
     */
    private int cornerRadius;
    /**
     * Top margin of rl_scheme_desc as inflated from the layout, restored on rows other than the
     * first.
     */
    private int schemeDescTopMargin;
    /**
     * This is read when the "more" button is clicked. While it is null the click does nothing.
     */
    public BaseAddress address;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object data) {
        bindRoom((FluentViewHolder) holder, position, (ThemeRecomRoom) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendHolder(parent, viewType);
    }

    /**
     * Both constructors build the same transform. Only this one also takes an initial list.
     */
    public ThemeRecommendAdapter(Context context, List data) {
        super(context, data);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        // 图片只在顶部两角做圆角
        imageTransform = new MultiTransformation<>(new ImageTransform(),
                                                               new RoundedCornerTransform(cornerRadius, 0,
                                                                                                    RoundedCornerTransform.CornerPosition.TOP)
        );
    }

    /**
     * This transform is shared by every page of every row.
     */
    private MultiTransformation imageTransform;

    public ThemeRecommendAdapter(Context context) {
        super(context);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        imageTransform = new MultiTransformation<>(new ImageTransform(),
                                               new RoundedCornerTransform(cornerRadius, 0,
                                                                          RoundedCornerTransform.CornerPosition.TOP)
        );
    }

    public void setAddress(BaseAddress address) {
        this.address = address;
    }

    /**
     * position is final so the click listener can capture the row's position as it was at bind
     * time.
     */
    public void bindRoom(FluentViewHolder holder, final int position, ThemeRecomRoom data) {
        // 第一项去掉顶部间距; a recycled row gets the layout's margin back.
        View schme_desc = holder.findView(R.id.rl_scheme_desc);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) schme_desc.getLayoutParams();
        // For example, row 0 gets 0 and row 5 gets schemeDescTopMargin. Setting the margin on
        // every bind keeps a recycled first row from passing 0 on to a later row.
        params.topMargin = position == 0 ? 0 : schemeDescTopMargin;
        schme_desc.setLayoutParams(params);
        holder.setText4(R.id.tv_recommend_name, data.getHotelTheme().getName());
        holder.setText4(R.id.tv_recommend_desc, data.getHotelTheme().getSubtitle());

        View moreBtn = holder.findView(R.id.tv_recommend_more);

        moreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(address != null) {
                    // The row position is passed to HotelThemeActivity as the theme position.
                    HotelThemeActivity.startWithThemePosition(context, address, false, position);
                }
            }
        });
        ViewPager recommendPager = (ViewPager) holder.findView(R.id.vp_item_tuijian_show);
        bindRoomPager(recommendPager, data);
    }

    public FluentViewHolder createRecommendHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, R.layout.item_hotel_recommend_list);
        // The margin is read from a freshly inflated view before any bind changes it, so it is the
        // layout's value. Each new holder rewrites the same number, and a bind always follows a
        // create.
        schemeDescTopMargin = ((LinearLayout.LayoutParams) view.findViewById(R.id.rl_scheme_desc)
                .getLayoutParams()).topMargin;
        return new FluentViewHolder(view);
    }

    private void bindRoomPager(ViewPager pager, final ThemeRecomRoom room) {
        // The list is taken once per bind and captured by this row's PagerAdapter.
        final List<ThemeRoomList> recommendRooms = room.getRecommendHotelRooms();
        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem never reads from it.
                return recommendRooms == null ? 0 : recommendRooms.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return (view == object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = View.inflate(context, R.layout.item_hotel_recommend, null);
                // roomList is final so the click listener can pass this page's room to
                // RoomDetailActivity.
                final ThemeRoomList roomList = recommendRooms.get(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomDetailActivity.start(context, roomList);
                    }
                });
                TextView roomNameTv = (TextView) view.findViewById(R.id.tv_hotel_name);
                // Shows the room name and hotel name joined by "/".
                roomNameTv.setText(roomList.name + "/" + roomList.hotelName);
                TextView priceTv = (TextView) view.findViewById(R.id.tv_item_tuijian_vp_score);
                // The view with id tv_item_tuijian_vp_score receives the comment score. The one
                // with tv_hotel_price, below, receives the price.
                priceTv.setText(roomList.commentScore);
                TextView addressTv = (TextView) view.findViewById(R.id.tv_hotel_address);
                addressTv.setText(roomList.address);
                TextView scoreTv = (TextView) view.findViewById(R.id.tv_hotel_price);
                // The price is truncated to an int and formatted with %s, so 420.75 shows as ¥420
                // followed by the per-night suffix.
                scoreTv.setText(String.format("¥%s/晚", (int) roomList.aiaiPrice));

                // Each page is inflated fresh, so a page without tags just keeps the layout's
                // empty tag cloud. Tags that are set are coloured by TagColors from their own
                // text.
                if (roomList.hotelTags != null && !roomList.hotelTags.isEmpty()) {
                    List<String> tags = new ArrayList<>();
                    for (HotelTag hotelTag : roomList.hotelTags) {
                        tags.add(hotelTag.getName());
                    }
                    TagCloudView tvTag = (TagCloudView) view.findViewById(R.id.tag_cloud_view);
                    tvTag.setTags(tags);

                    for (int i = 0; i < tvTag.getChildCount(); i++) {
                        TextView textView = (TextView) tvTag.getChildAt(i);
                        textView.setTextColor(TagColors.getColor(textView.getText().toString()));
                    }
                }

                RoomImage roomImage = roomList.roomImages;
                // A null image leaves the layout's background. Otherwise the URL is loaded with
                // the banner placeholder and the top-rounded transform.
                if (roomImage != null) {
                    ImageLoader.loadUrl(context,
                                        roomImage.getUrl(), R.mipmap.hotel_loading_banner, (ImageView) view.findViewById(
                                    R.id.iv_item_recommend_hotel_bg), imageTransform);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Logger.debug("hotelinland", "destory view");
                // This removes the page view attached in instantiateItem.
                container.removeView((View) object);
            }
        });
    }
}
