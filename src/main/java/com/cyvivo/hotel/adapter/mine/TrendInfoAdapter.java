/*
 * Binds each TrendInfo of a trend as a row with its text, an image grid and a more button, inside
 * the nested list that MyTrendAdapter builds. Image URLs are copied twice: a padded list feeds the
 * grid, and an unpadded list feeds the full-screen preview. A click on a real image opens the
 * preview at that index, a click on a padding cell goes to the adapter's item listener, and a
 * click on the more button goes to the listener set through setOnMoreClickListener.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.widget.ItemClickListener;
import app.hotel.adapter.TrendImageAdapter;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.LinearDividerDecoration;
import app.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TrendInfoAdapter extends DataAdapter {
    /**
     * Receives more-button clicks; it may stay null, in which case those clicks do nothing.
     */
    private ItemClickListener<MyTrend.TrendInfo> clickListener;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindTrendInfo((FluentViewHolder) holder, position, (MyTrend.TrendInfo) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TrendInfoAdapter(Context context, List objects) {
        super(context, objects);

    }

    public void setOnMoreClickListener(ItemClickListener<MyTrend.TrendInfo> listener) {
        this.clickListener = listener;
    }

    public void bindTrendInfo(final FluentViewHolder holder, final int position, final MyTrend.TrendInfo trendInfo) {
        holder.setText4(R.id.tv_content, trendInfo.getContent());
        RecyclerView recyclerView = holder.findView(R.id.rv_pic);
        final List<MyTrend.TrendInfo.TrendImageUrls> imageUrls = trendInfo.getTrendImageUrlsDto();
        if (imageUrls == null || imageUrls.size() == 0) {
            // Detaching the adapter stops a recycled row from keeping the previous item's images.
            recyclerView.setAdapter(null);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            List<String> urls = new ArrayList<>();
            // Holds only the real URLs, so an index from a tapped image cell maps directly into
            // it, because padding cells always come after the real ones.
            final List fullUrls = new ArrayList<>();
            for (MyTrend.TrendInfo.TrendImageUrls url : imageUrls) {
                urls.add(url.getUrl());
                fullUrls.add(url.getUrl());
            }
            // Empty entries fill the grid up to three cells
            if (urls.size() == 2) {
                urls.add("");
            } else if (urls.size() == 1) {
                urls.add("");
                urls.add("");
            }
            // After padding, a non-empty list has at least three entries, so the span count is 3;
            // e.g. one image gives [url, "", ""] in one row, and four images give two rows of 3
            // and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(context,
                    urls.size() >= 3 ? 3 : urls.size());
            recyclerView.setLayoutManager(layoutManager);
            // The tag records that the divider is already attached, so rebinding the same
            // RecyclerView adds it only once.
            if (recyclerView.getTag(R.id.rv_pic) == null) {
                recyclerView.addItemDecoration(new LinearDividerDecoration(context,
                        Color.WHITE, 10));
                recyclerView.setTag(R.id.rv_pic, Boolean.TRUE);
            }
            TrendImageAdapter trendImageAdapter = new TrendImageAdapter(context, urls);
            trendImageAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int index, String url) {
                    // A click on an empty cell counts as a click on the whole item
                    if (TextUtils.isEmpty(url)) {
                        if (itemClickListener != null) itemClickListener.onItemClick(
                                holder.itemView, position, trendInfo);
                    } else {
                        // Padding cells never reach this branch, so index is always below
                        // fullUrls.size().
                        ImagePreviewActivity.start(context, fullUrls, index, false);
                    }
                }
            });
            trendImageAdapter.setEnabled(false);
            trendImageAdapter.setLayoutManager(layoutManager);
            recyclerView.setAdapter(trendImageAdapter);
        }
        // position is captured at bind time, so the listener reports the index this row had when
        // it was last bound.
        holder.findView(R.id.iv_more)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onItemClick(view, position, trendInfo);
                        }
                    }
                });
    }

    public FluentViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflate2(parent, R.layout.item_my_dynamic_sub, false);
        // These controls are hidden when the row is built rather than per bind, and no bind step
        // shows them again.
        itemView.findViewById(R.id.iv_collect).setVisibility(View.GONE);
        itemView.findViewById(R.id.iv_msg).setVisibility(View.GONE);
        itemView.findViewById(R.id.iv_share).setVisibility(View.GONE);
        itemView.findViewById(R.id.tv_like).setVisibility(View.GONE);
        TextView tvLike = (TextView) itemView.findViewById(R.id.tv_like);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLike.getLayoutParams();
        layoutParams.leftMargin = 0;
        tvLike.setLayoutParams(layoutParams);
        return new FluentViewHolder(itemView);
    }
}
