/*
 * Binds collected hotels into rows with name, address, score text, thumbnail and a star rating. A
 * tap on a row opens the hotel detail screen for that hotel's id. onBindLayout removes one hotel
 * among the visible rows by id and rebinds the rows after it.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.CollectionHotel;
import com.cyvivo.hotel.module.hotel.HotelDetailActivity;
import com.cyvivo.hotel.util.CommonUtils;

import java.util.List;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;

public class CollectionHotelAdapter extends DataAdapter<CollectionHotel, FluentViewHolder> {


    public CollectionHotelAdapter(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener<CollectionHotel>() {
            @Override
            public void onItemClick(View view, int position, CollectionHotel item) {
                // Uses the constructor's context and the tapped item's hotel id.
                HotelDetailActivity.start(context, item.getHotelId());
            }
        });
    }

    public void convert(FluentViewHolder holder, int position, CollectionHotel item) {
        holder.setText4(R.id.tv_hotel_name, item.getHotelName());
        holder.setText4(R.id.tv_address, item.getAddress());
        holder.setText4(R.id.tv_rating, item.getCommentScore());

        // commentScore is shown as text and also parsed as a float for the rating bar.
        // Float.parseFloat throws on a string that is not a number, so the score must be numeric.
        ImageLoader.loadUrl(context, item.getThumbnailId(), R.mipmap.hotel_loading_imgae, (ImageView) holder.findView(R.id.img_room));
        ((RatingBar) holder.findView(R.id.rtb_score)).setRating(CommonUtils.roundHalfAway(Float.parseFloat(item.getCommentScore())));
    }

    @NonNull
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates item_collect_hotel.
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_collect_hotel));
    }

    /**
     * Ids are compared with equals, and only the visible range is searched. After removeAt, the
     * rows from i to the end are rebound. If i is past the end, no rows follow and nothing is
     * notified.
     */
    public void onBindLayout(CollectionHotel collectionHotel, RecyclerView.LayoutManager layoutManager) {
        super.onBindLayout(collectionHotel, layoutManager);
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        List<CollectionHotel> items = getItems();
        if (items != null) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (collectionHotel.getId().equals(items.get(i).getId())) {
                    removeAt(i);
                    if (i < items.size())
                        notifyItemRangeChanged(i, items.size() - i);
                    // Only the first matching row is removed.
                    return;
                }
            }
        }
    }
}
