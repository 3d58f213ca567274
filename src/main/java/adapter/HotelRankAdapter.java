/*
 * Shows ranked hotels in rows from the item_ranklist_hotel layout, each with a thumbnail, name,
 * score, introduction and address. The constructor builds one image transformation that convert
 * reuses for every thumbnail; no click handling is attached.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.bumptech.glide.load.MultiTransformation;

import corners.RoundedCornerTransform;
import com.cyvivo.hotel.util.ImageLoader;
import transform.ImageTransform;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

public class HotelRankAdapter extends DataAdapter {
    private int spacing;
    /**
     * Applies ImageTransform first, then rounds only the top corners with a radius of dp_5 in
     * pixels; the bottom corners stay square.
     */
    private MultiTransformation options;

    public HotelRankAdapter(Context context) {
        super(context);
        // dp_5 converted to whole pixels for the current screen density.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        options = new MultiTransformation<>(
                new ImageTransform(),
                new RoundedCornerTransform(spacing, 0, RoundedCornerTransform.CornerPosition.TOP));

    }

    @Override
    public void convert(final RecyclerView.ViewHolder vh, final int position, Object object) {
        final FluentViewHolder holder = (FluentViewHolder) vh;
        // Every item must be a CategoryHotelDetail; any other type makes this cast throw
        // ClassCastException.
        final CategoryHotelDetail item = (CategoryHotelDetail) object;

        ImageLoader.loadUrl(context, item.getThumbnail(), R.mipmap.hotel_loading_banner,
                (ImageView) holder.findView(R.id.iv_item_recommend_hotel_bg), options);
        holder.setText4(R.id.tv_hotel_name, item.getName());
        holder.setText4(R.id.tv_item_tuijian_vp_score, item.getScore());
        holder.setText4(R.id.tv_desc, item.getIntroduction());
        holder.setText4(R.id.tv_hotel_address, item.getAddress());
    }

    @NonNull
    @Override
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FluentViewHolder viewHolder;

        View view = inflate2(parent, R.layout.item_ranklist_hotel, false);
        viewHolder = new FluentViewHolder(view);
        return viewHolder;
    }


}
