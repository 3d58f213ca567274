/*
 * Pages through a list of HotelQueryInfo. Each page shows a hotel's name, its whole-yuan price and
 * first image, and opens HotelDetailActivity when tapped. Pages are inflated on demand and
 * detached in destroyItem. The list, context and detailArgs given to the constructor are held by
 * reference and read at page creation or click time.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.module.hotel.HotelDetailActivity;

import com.cyvivo.hotel.util.ImageLoader;

import java.util.List;

public class InterestedHotelPagerAdapter extends PagerAdapter {

    private Context context;
    private List<HotelQueryInfo> hotels;
    private LayoutInflater inflater;
    private String[] detailArgs;
    private String priceFormat;

    /**
     * The inflater is taken from the context's system service, so the context must be able to
     * supply LAYOUT_INFLATER_SERVICE.
     */
    public InterestedHotelPagerAdapter(List<HotelQueryInfo> data, Context context, String[] detailArgs) {
        this.hotels = data;
        this.context = context;
        this.detailArgs = detailArgs;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // %d needs an integer, hence the (int) cast on the price below.
        priceFormat = "¥%d";
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return hotels == null ? 0 : hotels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_hotel_interested, null);
        final HotelQueryInfo hotel = hotels.get(position);
        TextView tvHotelName = (TextView) view.findViewById(R.id.tv_hotel_name);
        tvHotelName.setText(hotel.getHotelName());
        TextView tvHotelPrice = (TextView) view.findViewById(R.id.tv_hotel_price);
        // The cast truncates, so 299.9 is shown as ¥299.
        tvHotelPrice.setText(String.format(priceFormat, (int) hotel.getPrice()));
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_recommend_hotel_bg);
        // The first image's URL is used. A null or empty image list yields "", which is handed to
        // ImageLoader together with the loading placeholder.
        String imgUrl = hotel.getHotelQueryImageList() == null || hotel.getHotelQueryImageList().size() == 0 ?
                "" : ((HotelQueryInfo.HotelQueryImage) hotel.getHotelQueryImageList().get(0)).url;
        ImageLoader.loadUrl(context, imgUrl, R.mipmap.hotel_loading_banner, imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hotel's id is passed as a string, and detailArgs is passed on as it was
                // given to the constructor.
                HotelDetailActivity.startWithDates(context, String.valueOf(hotel.getId()), detailArgs);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the page view attached in instantiateItem.
        container.removeView((View) object);
    }
}
