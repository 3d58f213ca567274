/*
 * Binds collected articles into list rows showing the author's name and avatar, a cover image, the
 * topic, the title and the description. Tapping a row does nothing, while the more icon forwards
 * to the listener given to setItemClickListener. onBindLayout drops one article from the visible
 * rows by matching ids, then rebinds the rows that moved up.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.CollectionArtical;
import com.cyvivo.hotel.widget.ItemClickListener;

import java.util.List;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;
import transform.AvatarTransformation;

public class CollectionArticleAdapter extends DataAdapter<CollectionArtical, FluentViewHolder> {

    /**
     * Listener for the more icon; while it is null, taps on that icon do nothing.
     */
    private ItemClickListener<CollectionArtical> itemClickListener2;

    public CollectionArticleAdapter(Context context) {
        super(context);
        // The row listener has an empty body, so a tap on the row itself has no effect; only the
        // more icon reacts.
        setOnItemClickListener(new OnItemClickListener<CollectionArtical>() {
            @Override
            public void onItemClick(View view, int position, CollectionArtical item) {

            }
        });
    }

    public ItemClickListener<CollectionArtical> getItemClickListener() {
        return itemClickListener2;
    }

    /**
     * The listener set here is the one the more icon calls in convert.
     */
    public void setItemClickListener(ItemClickListener<CollectionArtical> itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    /**
     * Runs for every bind, so the more icon gets a fresh listener holding this bind's position and
     * item.
     */
    public void convert(FluentViewHolder holder, int position, CollectionArtical item) {
        ImageView head = (ImageView) holder.findView(R.id.iv_avator);
        holder.setText4(R.id.tv_name, item.getNickName());
        ImageLoader.loadUrlWithTransform(context, item.getAvatar(), R.mipmap.ic_headphoto_default, head, new AvatarTransformation());
        ImageView articlePic = (ImageView) holder.findView(R.id.iv_article_pic);
        ImageLoader.loadUrl(context, item.getImage(), R.mipmap.bg_login, articlePic);
        // The topic name is wrapped in hash signs, so a topic named Travel shows as #Travel#.
        holder.setText4(R.id.tv_topic, "#"+item.getTopic().getTopicName()+"#");
        holder.setText4(R.id.tv_title, item.getTitle());
        holder.setText4(R.id.tv_content, item.getDescription());
        // The position captured here stays fixed until the row is bound again, which is why
        // onBindLayout rebinds the rows after a removal.
        holder.findView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(view, position, item);
                }
            }
        });
    }

    @NonNull
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same item_collect_article layout.
        return new FluentViewHolder(inflateItemView(parent, R.layout.item_collect_article));
    }

    /**
     * Only rows from the first to the last visible position are searched, so an article scrolled
     * out of view is not removed. After removeAt, the rows from i onward are rebound so their
     * captured positions match again. For example, if the visible rows are 3 to 7, the match is at
     * 5 and items then holds 9 entries, rows 5 to 8 are notified.
     */
    public void onBindLayout(CollectionArtical collectionArtical, RecyclerView.LayoutManager layoutManager) {
        super.onBindLayout(collectionArtical, layoutManager);
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        List<CollectionArtical> items = getItems();
        if (items != null) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (collectionArtical.getId().equals(items.get(i).getId())) {
                    removeAt(i);
                    if (i < items.size())
                        notifyItemRangeChanged(i, items.size() - i);
                    // Stops at the first id match, so only one row is removed per call.
                    return;
                }
            }
        }
    }
}
