/*
 * Shows a ranked list of items from the item_ranklist_sextoy layout, each with a name,
 * introduction, an image carousel and, for the top two rows, a rank badge. convert rebuilds the
 * carousel from the item's image URLs on every bind, using a corner-rounding transformation
 * created once in the constructor.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.info.CategorySextoy;
import com.bumptech.glide.load.MultiTransformation;
import com.youth.banner.Banner;

import app.image.BannerLoader;
import corners.RoundedCornerTransform;
import transform.ImageTransform;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SextoyRankAdapter extends DataAdapter {

    private int spacing;
    /**
     * ImageTransform followed by rounding of the top corners with a dp_5 pixel radius, shared by
     * every banner loader this adapter creates.
     */
    private MultiTransformation options;

    public SextoyRankAdapter(Context context) {
        super(context);
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        options = new MultiTransformation<>(
                new ImageTransform(),
                new RoundedCornerTransform(spacing, 0, RoundedCornerTransform.CornerPosition.TOP));
    }

    @Override
    public void convert(final RecyclerView.ViewHolder vh, final int position, Object object) {
        final FluentViewHolder holder = (FluentViewHolder) vh;
        final CategorySextoy sextoy = (CategorySextoy) object;
        holder.setText4(R.id.tv_name, sextoy.getName());
        holder.setText4(R.id.tv_desc, sextoy.getIntroduction());
        List<CategorySextoy.SextoyImagesBean> images = sextoy.getSextoyImages();

        // The banner is configured only when there are images. With none, it is hidden so a
        // recycled holder drops its previous banner.
        if (images != null && images.size() > 0) {
            holder.setVisible(R.id.banner, true);
            List<String> banners = new ArrayList<>();
            for (CategorySextoy.SextoyImagesBean imagesBean : images) {
                banners.add(imagesBean.getUrl());
            }
            Banner b = (Banner) holder.findView(R.id.banner);
            // Autoplay is off, and a fresh loader is built on each bind while reusing the shared
            // transformation.
            b.isAutoPlay(false);
            b.setImageLoader(new BannerLoader.Builder()
                    .setPlaceholder(R.mipmap.hotel_loading_banner)
                    .setTransformation(options).build());
            b.setImages(banners);
            b.setIndicatorGravity(6);
            // start is called last, after the loader and images are set, so the banner shows the
            // current item's images.
            b.start();
        } else {
            holder.setVisible(R.id.banner, false);
        }

        // Positions 0 and 1 show the badge as "NO.1" and "NO.2"; every later row hides both the
        // number and its background, which also clears a badge left on a recycled holder.
        if (position < 2) {
            holder.setVisible(R.id.tv_rank_num, true);
            holder.setVisible(R.id.img_bg, true);
            holder.setText4(R.id.tv_rank_num, "NO." + (position + 1));

        } else {
            holder.setVisible(R.id.tv_rank_num, false);
            holder.setVisible(R.id.img_bg, false);
        }
    }

    @NonNull
    @Override
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FluentViewHolder viewHolder;

        View view = inflate2(parent, R.layout.item_ranklist_sextoy, false);
        viewHolder = new FluentViewHolder(view);
        return viewHolder;
    }
}
