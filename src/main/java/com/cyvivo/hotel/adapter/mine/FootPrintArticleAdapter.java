/*
 * Lists article footprints grouped under sticky date headers. getHeaderId turns each item's
 * creation time into the millisecond value of its day, so items from one day share a header, and
 * bindHeaderViewHolder prints that day. convert uses the same ids to hide the divider under the
 * list's last row and under the last row of each day.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;
import com.cyvivo.hotel.util.ImageLoader;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.FootPrintArticle;
import com.cyvivo.hotel.util.DateUtils2;
import transform.AvatarTransformation;
import transform.ImageTransform;
import sticky.StickyHeaderAdapter;

import java.util.Date;

public class FootPrintArticleAdapter extends DataAdapter<FootPrintArticle.CollectionArticalList, FluentViewHolder>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private String commentCountFormat = "评论 %s";
    private String likeCountFormat = "点赞 %s";

    public FootPrintArticleAdapter(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener<FootPrintArticle.CollectionArticalList>() {
            @Override
            public void onItemClick(View view, int position, FootPrintArticle.CollectionArticalList articalList) {

            }
        });
    }

    @Override
    public void convert(FluentViewHolder holder, int position, FootPrintArticle.CollectionArticalList item) {
        holder.setText4(R.id.tv_title, item.getTitle());
        holder.setText4(R.id.tv_content, item.getDescription());
        holder.setText4(R.id.tv_name, item.getNickname());
        //头像
        ImageView headView = (ImageView) holder.findView(R.id.img_head);
        ImageLoader.loadUrl(context, item.getAvatar(), R.mipmap.ic_headphoto_default, headView, new AvatarTransformation());
        //图片
        ImageView mainView = (ImageView) holder.findView(R.id.img_article);
        ImageLoader.loadUrl(context, item.getImage(), R.mipmap.hotel_loading_imgae, mainView, new ImageTransform());
        // The divider is hidden on the last row and where the next row begins a new day. Example:
        // with positions 3 and 4 on one day and 5 on the next, the line shows on 3 and is hidden
        // on 4. position + 1 is only read when position is not the last, so it stays in range.
        if (position == getItemCount() - 1) {

            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else if (getHeaderId(position) != getHeaderId(position + 1)) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public FluentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FluentViewHolder holder = new FluentViewHolder(inflateItemView(parent, R.layout.item_footprint_article));
        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // createTime millis are formatted to a "/"-separated date and parsed back with yyyy/MM/dd,
        // dropping the time of day. Entries at 09:00 and 21:00 of one day therefore get the same
        // header id. getCreateTime must hold a decimal long.
        Date date = DateUtils2.parseDate(DateUtils2.formatMillis(Long.parseLong(getItem(position).getCreateTime()), "/"), "yyyy/MM/dd");
        return date.getTime();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Inflated against parent for its LayoutParams but not attached to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stick_head, parent, false);
        HeaderHolder holder = new HeaderHolder(view);
        return holder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) viewholder;
        // Uses the same formatting as getHeaderId, so the printed date matches the grouping.
        String date = DateUtils2.formatMillis(Long.parseLong(getItem(position).getCreateTime()), "/");
        headerHolder.dateView.setText(date);
    }


    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public HeaderHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }

    }

}
