/*
 * Binds hotel search results into list rows, each with an image carousel, name, score, optional
 * distance, address and starting price. Items must be HotelQueryInfo objects, because convert
 * casts each one before passing it to bindHotel. The user's position is read from PrefsCache on
 * the first bind that needs a distance, then kept in userLocation for later rows. Carousel clicks
 * go to the inherited itemClickListener with the row's position and hotel.
 */
package app.hotel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.util.StringUtils;
import com.baidu.mapapi.model.LatLng;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.image.BannerLoader;
import app.cache.PrefsCache;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotelSearchAdapter extends DataAdapter {
    /**
     * The price is cut to an int before formatting, so 268.5 gives "¥ 268起".
     */
    private String priceFormat;
    private boolean showDistance;

    /**
     * Kept after the first non-null lookup. While no usable location exists it stays null and is
     * looked up again on every distance bind.
     */
    private LatLng userLocation;

    /**
     * Used to format the score text from a string resource.
     */
    private Activity activity;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindHotel((FluentViewHolder) holder, position, (HotelQueryInfo) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public HotelSearchAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        priceFormat = "¥ %s起";
    }

    /**
     * 是否显示距离
     */
    public void setShowDistance(boolean show) {
        showDistance = show;
    }

    public boolean isShowDistance() {
        return showDistance;
    }

    /**
     * Returns null unless both stored coordinates are strictly positive, so a zero or negative
     * latitude or longitude counts as no location.
     */
    private LatLng getUserLocation() {
        AddressLoc location = PrefsCache.getInstance(context).getCurrentAddressLoc();
        if (location.latitude > 0 && location.longitude > 0) {
            return new LatLng(location.latitude, location.longitude);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void bindHotel(final FluentViewHolder holder, final int position, final HotelQueryInfo hotel) {
        // 广告轮播
        Banner hotelBanner = (Banner) holder.findView(R.id.banner);
        List<HotelQueryInfo.HotelQueryImage> images = hotel.getHotelQueryImageList();
        final List<String> imgs = new ArrayList<>();
        // A missing or empty image list still gives the carousel one entry, an empty URL, instead
        // of none.
        if (images != null && images.size() > 0) {
            for (HotelQueryInfo.HotelQueryImage img : images) {
                imgs.add(img.url);
            }
        } else {
            // 空轮播
            imgs.add("");
        }

        // 点击事件
        hotelBanner.setOnBannerListener(new OnBannerListener() {
            // Reports the position and hotel captured when this row was bound, and does nothing if
            // no item click listener is set.
            @Override
            public void OnBannerClick(int po) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, position, hotel);
                }
            }
        });

        // 加载到容器
        // 图片/title
        hotelBanner.setImages(imgs);
        hotelBanner.setImageLoader(new BannerLoader.Builder()
                .setPlaceholder(R.mipmap.hotel_loading_banner)
                .build());
        // 播放
        hotelBanner.start();

        // 酒店名称
        holder.setText4(R.id.tv_name, hotel.getHotelName());

        holder.setText4(R.id.tv_grade, activity.getString(R.string.grade_format, hotel.getCommentScore()));

        // 距离
        if (showDistance) {
            holder.setVisible(R.id.tv_distance, true);

            if (userLocation == null) {
                userLocation = getUserLocation();
            }
            // The hotel's coordinates are used as given, and the text comes from
            // StringUtils.formatDistance with the cached user location.
            LatLng hotelLoc = new LatLng(hotel.getBaiduLat(), hotel.getBaiduLon());
            holder.setText4(R.id.tv_distance, "距离我" + StringUtils.formatDistance(hotelLoc, userLocation));
            holder.setVisible(R.id.vw_distance, true);
        } else {
            holder.setVisible(R.id.vw_distance, false);
            holder.setVisible(R.id.tv_distance, false);
        }

        // 地址
        holder.setText4(R.id.tv_address, hotel.getAddress());

        // 价格
        String priceText = String.format(priceFormat, (int) hotel.getPrice());
        // The span runs from index 1 to one before the end, which skips the leading "¥" and the
        // trailing "起". For "¥ 268起" (length 6) it styles indices 1 to 5, which is " 268".
        holder.setText4(R.id.tv_price, (CharSequence) StringUtils.applyTextAppearance(priceText,
                1, priceText.length() - 1, R.color.colorPrimary, R.dimen.sp_21, false));
    }

    public FluentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_search_list));
    }

}
