/*
 * Shows the hot cities as a grid of buttons, each holding one city's name; the list and its
 * updates come through the base DataAdapter.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.CityHot;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * 热门城市: a grid of city name buttons.
 */
public class HotCityAdapter extends DataAdapter<CityHot, FluentViewHolder> {

    public HotCityAdapter(Context context, List<CityHot> cities) {
        super(context, cities);
    }

    @Override
    public void convert(FluentViewHolder holder, int position, CityHot city) {
        holder.setText4(R.id.tv_city_name, city.getCityName());
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new FluentViewHolder(inflate2(parent, R.layout.item_hot_city, false));
    }
}
