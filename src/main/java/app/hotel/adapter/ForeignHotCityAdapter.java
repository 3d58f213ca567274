/*
 * Binds each city to the one row layout. convert sets the name text and asks ImageLoader to fetch
 * the picture by url into the background view, showing the loading image until it arrives. There
 * is only one view type, so onCreateViewHolder always inflates the same layout.
 */
package app.hotel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.ForeignHotCity;
import com.cyvivo.hotel.util.ImageLoader;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * Horizontal row of popular foreign cities, each a picture with the city name over it.
 */
public class ForeignHotCityAdapter extends DataAdapter<ForeignHotCity, FluentViewHolder> {

    public ForeignHotCityAdapter(Context context, List<ForeignHotCity> cities) {
        super(context, cities);
    }

    @Override
    public void convert(FluentViewHolder holder, int position, ForeignHotCity city) {
        holder.setText4(R.id.tv_city_name, city.getCityName());
        ImageLoader.loadUrl(context, city.getImgUrl(), R.mipmap.hotel_loading_imgae,
                (ImageView) holder.findView(R.id.iv_city_bg));
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflate2(parent, R.layout.item_foreign_hot_city, false));
    }
}
