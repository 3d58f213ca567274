/*
 * Binds each hot-hotel row without reading its integer model: the row image shows a short snackbar
 * when tapped and is loaded through Glide from one bundled mipmap, centre-cropped with rounded
 * corners.
 */
package com.cyvivo.hotel.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.cyvivo.hotel.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.widget.BaseListAdapter;
import app.widget.CommonViewHolder;
import app.image.RoundedCornersTransform;

import java.util.List;

public class HotHotelAdapter extends BaseListAdapter<Integer> {

    public HotHotelAdapter(Context context, List<Integer> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_hotel_hot;
    }

    /**
     * Runs on every bind, so a recycled row gets a new click listener in place of the old one.
     */
    @Override
    public void bindItem(CommonViewHolder holder, int position, Integer model) {
        holder.findView(R.id.img_item_hot_hotel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "click more", Snackbar.LENGTH_SHORT).show();
            }
        });

        // A fresh options object is built per bind, with the corner transform given the context
        // and a radius of 4.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new RoundedCornersTransform(context, 4));

        // The source is always the same bundled resource, so every row shows the same picture
        // whatever its model.
        Glide
                .with(context)
                .load(R.mipmap.hotel_loading_banner)
                .apply(requestOptions)
                .into(holder.getImageView(R.id.img_item_hot_hotel));
    }
}
