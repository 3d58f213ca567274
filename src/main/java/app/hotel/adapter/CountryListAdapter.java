/*
 * Binds a list of Integer items whose values are never read, so every row looks the same. Each row
 * gets a "more" button that shows a short Snackbar, and a ViewPager filled with five identical
 * recommendation pages. Each page carries the same two fixed tags, with the first tag tinted in
 * the primary colour. Pages are inflated when the pager asks for them and detached again when it
 * destroys them.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.hotel.R;

import java.util.Arrays;
import java.util.List;

import me.next.tagview.TagCloudView;
import app.widget.BaseListAdapter;
import app.widget.CommonViewHolder;

public class CountryListAdapter extends BaseListAdapter<Integer> {

    public CountryListAdapter(Context context, List<Integer> data) {
        super(context, data);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Integer data) {
        View moreBtn = holder.findView(R.id.tv_recommend_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Snackbar.make(v, "click more", Snackbar.LENGTH_SHORT).show();
            }
        });
        ViewPager recommendPager = (ViewPager) holder.findView(R.id.vp_item_tuijian_show);
        recommendPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // The page count is fixed at five, whatever the list holds.
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // inflated view.
                return (view == object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without a parent and attached by the addView call before
                // returning.
                View view = inflater.inflate(R.layout.item_hotel_recommend, null);
                View bgView = view.findViewById(R.id.iv_item_recommend_hotel_bg);
                bgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                TagCloudView tagCloudView = (TagCloudView) view.findViewById(R.id.tag_cloud_view);
                tagCloudView.setTags(Arrays.asList("山色", "春水"));
                // Child 0 exists because setTags has just created views for the two tags.
                TextView textView = (TextView) tagCloudView.getChildAt(0);
                textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This undoes the addView done in instantiateItem for the same page view.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_hotel_country_list;
    }
}
