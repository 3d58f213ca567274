package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.City;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * 城市列表. An entry whose pinyin is a single index letter (A-Z or #) is a letter header row;
 * every other entry shows the city name.
 */
public class CityListAdapter extends DataAdapter<City, FluentViewHolder> {

    private static final int TYPE_LETTER = 1;
    private static final int TYPE_CITY = 2;

    public CityListAdapter(Context context, List<City> cities) {
        super(context, cities);
    }

    public boolean isIndexLetter(String pinyin) {
        return !TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z#]");
    }

    /**
     * Shows the given cities in place of the current ones.
     */
    public void setData(List<City> cities) {
        replaceAll(cities);
    }

    /**
     * The first position whose pinyin starts with the letter, or -1 when none does.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < items.size(); i++) {
            String pinyin = items.get(i).getPinyin();
            if (!TextUtils.isEmpty(pinyin) && pinyin.toUpperCase().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return isIndexLetter(getItem(position).getPinyin()) ? TYPE_LETTER : TYPE_CITY;
    }

    @Override
    public void convert(FluentViewHolder holder, int position, City city) {
        if (isIndexLetter(city.getPinyin())) {
            holder.setText4(R.id.tv_letter, city.getPinyin());
        } else {
            holder.setText4(R.id.tv_city_name, city.getCityName());
        }
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new FluentViewHolder(inflate2(parent, R.layout.item_area_code_letter, false));
        }
        return new FluentViewHolder(inflate2(parent, R.layout.item_city, false));
    }
}
