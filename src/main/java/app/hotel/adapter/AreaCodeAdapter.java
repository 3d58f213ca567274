/*
 * Shows a flat list of area code entries as two kinds of row, chosen per entry by isLetter.
 * getItemViewType picks the kind, onCreateViewHolder inflates its layout and convert fills it.
 * getPositionForLetter scans the same shared items list, so a side index can jump to a letter.
 */
package app.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.AreaCode;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * 国家/地区区号列表. An entry whose pinyin is a single letter (A-Z or #) is a letter header row;
 * every other entry shows the country name and its "+code".
 */
public class AreaCodeAdapter extends DataAdapter<AreaCode.DataBean, FluentViewHolder> {

    private static final int TYPE_LETTER = 1;
    private static final int TYPE_COUNTRY = 2;

    public AreaCodeAdapter(Context context, List<AreaCode.DataBean> areaCodes) {
        super(context, areaCodes);
    }

    /**
     * The regex must match the whole string, so "C" or "#" is a header row. "CN", "c" and an empty
     * or null pinyin are country rows.
     */
    private boolean isLetter(AreaCode.DataBean item) {
        String pinyin = item.getCountryPinyin();
        return !TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Z#]");
    }

    @Override
    public int getItemViewType(int position) {
        return isLetter(getItem(position)) ? TYPE_LETTER : TYPE_COUNTRY;
    }

    @Override
    public void convert(FluentViewHolder holder, int position, AreaCode.DataBean item) {
        if (isLetter(item)) {
            holder.setText4(R.id.tv_letter, item.getCountryPinyin());
        } else {
            holder.setText4(R.id.tv_country_name, item.getCountryName());
            // The code is shown with a plus prefix, so 86 becomes "+86".
            holder.setText4(R.id.tv_phone_code, "+" + item.getPhoneCode());
        }
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new FluentViewHolder(inflate2(parent, R.layout.item_area_code_letter, false));
        }
        return new FluentViewHolder(inflate2(parent, R.layout.item_area_code, false));
    }

    /**
     * The first position whose pinyin starts with the letter, or -1 when no entry does.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < items.size(); i++) {
            String pinyin = items.get(i).getCountryPinyin();
            // Only the entry's pinyin is upper-cased, so letter must already be upper-case and
            // non-null. For "C", both a header "C" and a country pinyin "china" match, and
            // whichever comes first wins.
            if (!TextUtils.isEmpty(pinyin) && pinyin.toUpperCase().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }
}
