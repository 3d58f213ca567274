/*
 * Shows community spots as rows of item_more_car_sex. Each CommunitySpot supplies a name,
 * description and address, plus its first picture when it has any. convert passes every row to
 * bindSpot, which does all the binding.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class CommunitySpotAdapter extends DataAdapter<CommunitySpot, FluentViewHolder> {

    public CommunitySpotAdapter(Context context) {
        super(context);
    }

    public CommunitySpotAdapter(Context context, List<CommunitySpot> itemList) {
        super(context, itemList);

    }

    @Override
    public void convert(FluentViewHolder holder, int position, CommunitySpot item) {
        bindSpot(holder, item);
    }

    /**
     * 社群景点数据
     * @param holder
     * @param item
     */
    private void bindSpot(FluentViewHolder holder, CommunitySpot item) {
        ImageView iv_car_sex = (ImageView) holder.findView(R.id.iv_car_sex);
        holder.setText4(R.id.tv_name, item.getName());

        List<CommunitySpot.CommunitySpotPicture> aiaiCommunitySpotPicture = item.getAiaiCommunitySpotPicture();
        // Only the first picture is loaded, with hotel_loading_imgae as the placeholder. A null or
        // empty picture list loads nothing into iv_car_sex.
        if (aiaiCommunitySpotPicture != null && aiaiCommunitySpotPicture.size() > 0) {
            ImageLoader.loadUrl(context, aiaiCommunitySpotPicture.get(0).getUrl(), R.mipmap.hotel_loading_imgae, iv_car_sex);
        }

        holder.setText4(R.id.tv_desc, item.getContent());
        holder.setText4(R.id.tv_address, item.getAddress());
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // viewType is not read, so every row inflates the same layout.
        View rootView = inflate2(parent, R.layout.item_more_car_sex, false);
        FluentViewHolder holder = new FluentViewHolder(rootView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
