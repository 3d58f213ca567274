/*
 * Binds collected trend posts into list rows showing avatar, nickname, a friendly creation time,
 * content, like state and a nested three-column image grid. Each bind builds a new image adapter.
 * Tapping a real picture opens a preview of the real URLs at that index. Tapping a blank padding
 * cell is forwarded to the inherited item click listener as a tap on the row. The more button goes
 * to the separate action listener. onBindLayout removes a matching item and updateLikeState
 * patches like fields, and both search only the rows visible in the given layout manager.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.hotel.adapter.TrendImageAdapter;
import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.CollectionTrend;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ItemClickListener;
import transform.AvatarTransformation;

import java.util.ArrayList;
import java.util.List;

public class CollectionTrendAdapter extends DataAdapter<CollectionTrend, FluentViewHolder> {

    /**
     * Receives taps on the more button; it is set by setItemClickListener, which assigns this
     * field rather than the inherited itemClickListener that convert uses for padding cells.
     */
    private ItemClickListener<CollectionTrend> actionListener;

    public CollectionTrendAdapter(Context context) {
        super(context);
    }

    public ItemClickListener<CollectionTrend> getActionListener() {
        return actionListener;
    }

    public void setItemClickListener(ItemClickListener<CollectionTrend> actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void convert(final FluentViewHolder holder, final int position, final CollectionTrend item) {
        ImageView ivAvator = holder.findView(R.id.iv_avator);
        ImageLoader.loadUrl(context, item.getAvatar(), R.mipmap.ic_headphoto_default, ivAvator, new AvatarTransformation());
        holder.setText4(R.id.tv_name, item.getNickName());
        holder.setText4(R.id.tv_date, DateUtils2.friendlyTime(Long.parseLong(item.getCreateTime())));
        List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrls = item.getTrendImageUrlsDto();
        RecyclerView recyclerView = holder.findView(R.id.rv_pic);
        if (trendImageUrls != null && trendImageUrls.size() > 0) {
            // images feeds the grid and is padded below; imageUrls keeps only real URLs, so the
            // preview never receives blank entries.
            final List<String> images = new ArrayList<>();
            final List<String> imageUrls = new ArrayList<>();

            for (MyTrend.TrendInfo.TrendImageUrls trendImageUrl : trendImageUrls) {
                images.add(trendImageUrl.getUrl());
                imageUrls.add(trendImageUrl.getUrl());
            }
            // Pads to at least three cells so one or two pictures still span a full grid row: one
            // URL becomes [url, "", ""] and two become [url, url, ""]. Three or more are left
            // unchanged, so four leave a partial second row.
            if (images.size() == 2) {
                images.add("");
            } else if (images.size() == 1) {
                images.add("");
                images.add("");
            }
            // The nested RecyclerView is reused across rows, so its layout manager and adapter are
            // replaced on every bind instead of kept from the previous item.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
            TrendImageAdapter imageAdapter = new TrendImageAdapter(context, images);
            imageAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int imageIndex, String s) {

                    // An empty string marks a padding cell and counts as a tap on the row,
                    // reporting the outer position and item. Padding is only appended after the
                    // real URLs, so a real picture's imageIndex is also its index in imageUrls.
                    if (TextUtils.isEmpty(s)) {
                        if (CollectionTrendAdapter.this.itemClickListener != null)
                            CollectionTrendAdapter.this.itemClickListener.onItemClick(holder.itemView, position, item);
                    } else {
                        ImagePreviewActivity.start(context, imageUrls, imageIndex, false);
                    }
                }
            });

            imageAdapter.setEnabled(true);
            imageAdapter.setLayoutManager(layoutManager);
            recyclerView.setAdapter(imageAdapter);

        } else {
            // Without this, a recycled row with no pictures would still show the previous item's
            // grid.
            recyclerView.setAdapter(null);
        }
        holder.setText4(R.id.tv_content, item.getContent());
        ImageView ivCollect = holder.findView(R.id.iv_collect);
        ivCollect.setVisibility(View.GONE);

        TextView tvLike = holder.findView(R.id.tv_like);
        // These two lines are repeated in the payload branch of onBindViewHolder; keep both in
        // step when the like display changes.
        tvLike.setSelected(item.isLikeFlag());
        tvLike.setText(String.valueOf(item.getLikeCount()));
        ImageView ivShare = holder.findView(R.id.iv_share);
        ImageView ivMore = holder.findView(R.id.iv_more);
        ImageView ivMsg = holder.findView(R.id.iv_msg);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and item are the values captured at bind time. setItemClickListener
                // must have been called before this button is tapped, since the field is called
                // directly.
                actionListener.onItemClick(v, position, item);
            }
        });
    }

    @NonNull
    @Override
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FluentViewHolder holder = new FluentViewHolder(inflateItemView(parent, R.layout.item_collect_trend));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FluentViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload, such as the "update_all" sent by updateLikeState, additionally
        // refreshes the like view from the item now stored at position.
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            CollectionTrend item = getItem(position);
            TextView tvLike = holder.findView(R.id.tv_like);
            tvLike.setSelected(item.isLikeFlag());
            tvLike.setText(String.valueOf(item.getLikeCount()));
        }
    }

    @Override
    public void onBindLayout(CollectionTrend trend, RecyclerView.LayoutManager layoutManager) {
        super.onBindLayout(trend, layoutManager);

        // layoutManager must be a LinearLayoutManager, or the cast throws. The search by id only
        // covers the visible indices, and nothing is removed here if no match lies in that
        // range.
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        // The search window is the layout manager's current first and last visible adapter
        // positions, both inclusive.
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        List<CollectionTrend> trends = getItems();
        if (trends != null) {
            for (; first <= last; first++) {
                CollectionTrend t = trends.get(first);
                // getId of the argument must be non-null, since equals is called on it.
                if (trend.getId().equals(t.getId())) {
                    trends.remove(first);
                    notifyItemRemoved(first);
                    // Rows after the removed one must rebind because convert's click listeners
                    // captured their old positions. Example: with five items, removing index 2
                    // leaves four, so positions 2 and 3 are refreshed. Removing the last item
                    // needs no range update.
                    if (first != trends.size()) {
                        //更新余下的item的位置
                        notifyItemRangeChanged(first, trends.size() - first);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Matches on circleId, not id, within the same visible window. Only the first match is
     * updated, and only its like flag and like count are copied. The payload sends the rebind through the payload
     * branch of onBindViewHolder.
     */
    public void updateLikeState(CollectionTrend trend, RecyclerView.LayoutManager layoutManager) {
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        List<CollectionTrend> trends = getItems();
        if (trends != null) {
            for (; first <= last; first++) {
                CollectionTrend item = trends.get(first);
                // getCircleId of the argument must be non-null, since equals is called on it.
                if (trend.getCircleId().equals(item.getCircleId())) {
                    item.setLikeFlag(trend.isLikeFlag());
                    item.setLikeCount(trend.getLikeCount());
                    // onBindViewHolder does not read the payload's value; any non-empty payload
                    // list takes its like-only branch.
                    notifyItemChanged(first, "update_all");
                    return;
                }
            }

        }
    }
}
