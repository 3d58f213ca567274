/*
 * Builds a list in which every row holds a ViewPager of recommended-hotel pages. Each bind gives
 * the row's ViewPager a new inner adapter whose page count is the size of the outer item list, so
 * the item values themselves are never read. Each page shows a placeholder image with rounded
 * corners and opens RoomDetailActivity when tapped.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.hotel.RoomDetailActivity;
import com.bumptech.glide.Glide;

import app.image.RoundedCornersTransform;
import utils.ActivityNavigator;
import com.bumptech.glide.request.RequestOptions;
import app.widget.BaseListAdapter;
import app.widget.CommonViewHolder;

import java.util.List;

public class RecommendPagerAdapter extends BaseListAdapter<Integer> {

    public RecommendPagerAdapter(Context context, List<Integer> items) {
        super(context, items);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Integer item) {
        // Setting a new adapter on every bind resets the pager in a recycled row.
        ViewPager vp = (ViewPager) holder.findView(R.id.vp_item_tuijian_show);
        vp.setAdapter(new RecommendHotelAdapter());
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_hotel_recommend_list;
    }

    /**
     * 推荐框：  轮播
     */
    class RecommendHotelAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the outer adapter's items, so the page count follows that list's size.
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 推荐酒店详情页面
            View view = inflater.inflate(R.layout.item_hotel_recommend, null);
            // The page is inflated with no parent and attached only by container.addView below.
            // Its background image opens the detail screen without passing any hotel data.
            view.findViewById(R.id.iv_item_recommend_hotel_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 酒店详情页
                    ActivityNavigator.start(context, RoomDetailActivity.class);
                }
            });

            // Passes 4 to RoundedCornersTransform. The image loaded is always the placeholder
            // mipmap.
            RequestOptions options = new RequestOptions().transform(new RoundedCornersTransform(context, 4));
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_recommend_hotel_bg);
            Glide.with(context)
                            .load(Integer.valueOf(R.mipmap.hotel_loading_banner))
                            .apply(options)
                            .into(imageView);


            // The page must be added to the container here. Returning the view itself lets
            // isViewFromObject match pages by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page added in instantiateItem, whose key object is that same view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
