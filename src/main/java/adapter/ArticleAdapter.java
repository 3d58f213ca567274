/*
 * Binds a user's articles into rows from the item_mine_article layout, showing cover, review
 * status, topic, title, description, relative publish time and like and comment counts. Both
 * constructors compute a cover width once, which onCreateViewHolder applies to each new row.
 * convert fills the row and sends clicks on the more icon to the registered listener. onBindLayout
 * removes a given article if it is among the visible rows.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ItemClickListener;

import com.cyvivo.hotel.util.ImageLoader;
import screen.ScreenUtils;
import transform.ImageTransform;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class ArticleAdapter extends DataAdapter {
    /**
     * Cover width in pixels: screen width minus a dp_16 margin on each side.
     */
    private int itemWidth;

    /**
     * Receives clicks on a row's more icon; while null, those clicks are ignored.
     */
    private ItemClickListener<Artical> listener;

    public ItemClickListener<Artical> getListener() {
        return listener;
    }

    public void setOnItemClickListener(ItemClickListener<Artical> listener) {
        this.listener = listener;
    }

    public ArticleAdapter(Context context) {
        super(context);
        initItemWidth();
    }

    public ArticleAdapter(Context context, List<Artical> items) {
        super(context, items);
        initItemWidth();
    }

    private void initItemWidth() {
        float screenWidth = ScreenUtils.getScreenWidth(context);//屏幕宽度
        float margin = context.getResources().getDimension(R.dimen.dp_16);//设置总间距
        // Example: a 1080 px screen with dp_16 at 48 px gives 1080 - 96 = 984; the cast drops any
        // fraction.
        itemWidth = (int) (screenWidth - margin * 2);//计算每个item大小
    }

    @Override
    public void convert(final RecyclerView.ViewHolder vh, final int position, Object object) {
        final FluentViewHolder holder = (FluentViewHolder) vh;
        final Artical article = (Artical) object;
        ImageView iv_pic = (ImageView) holder.findView(R.id.iv_article_pic);
        ImageLoader.loadUrl(context, article.getImage(), R.mipmap.hotel_loading_banner, iv_pic, new ImageTransform());
        // Only status 0, a rejected review, shows the "edit again" action; 1 is approved and 2
        // pending. Any other value matches no case and sets neither view.
        switch (article.getStatus()) {
            case 0:
                holder.setText4(R.id.tv_article_status, "审核驳回");
                holder.setVisible(R.id.tv_re_edit, true);
                holder.setText4(R.id.tv_re_edit, "再次编辑");
                break;
            case 1:
                holder.setText4(R.id.tv_article_status, "审核通过");
                holder.setVisible(R.id.tv_re_edit, false);
                break;
            case 2:
                holder.setText4(R.id.tv_article_status, "待审核");
                holder.setVisible(R.id.tv_re_edit, false);
                break;
        }
        holder.setText4(R.id.tv_topic, "#" + article.getTopic().getTopicName() + "#");
        holder.setText4(R.id.tv_title, article.getTitle());
        holder.setText4(R.id.tv_content, article.getDescription());
        // createTime must hold a decimal integer, or Long.parseLong throws NumberFormatException.
        holder.setText4(R.id.tv_publish_date, DateUtils2.friendlyTime(Long.parseLong(article.getCreateTime())));
        ((TextView) holder.findView(R.id.tv_like_num)).setText(String.format("点赞 %s", article.getLikeCount()));
        holder.setText4(R.id.tv_comment_num,
                String.format("评论 %s", article.getCommentCount()));

        holder.findView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still works;
                // position is the one captured at this row's last bind.
                if (listener != null) {
                    listener.onItemClick(v, position, article);
                }
            }
        });
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate2(parent, R.layout.item_mine_article, false);
        ImageView iv_pic = (ImageView) itemView.findViewById(R.id.iv_article_pic);
        iv_pic.setMinimumWidth(itemWidth);
        // Half the width as minimum height gives at least a 2:1 cover, e.g. 984 by 492 px.
        iv_pic.setMinimumHeight(itemWidth / 2);
        return new FluentViewHolder(itemView);
    }

    @Override
    public void onBindLayout(Object object, RecyclerView.LayoutManager layoutManager) {
        Artical artical = (Artical) object;
        super.onBindLayout(artical, layoutManager);

        // Works for LinearLayoutManager and subclasses such as GridLayoutManager; any other
        // manager throws ClassCastException.
        LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;

        int first = layoutManager1.findFirstVisibleItemPosition();
        int last = layoutManager1.findLastVisibleItemPosition();
        List<Artical> list = getItems();
        if (list == null) return;
        // Only visible positions are searched, so an off-screen article stays. After removal, rows
        // from that index to the end are re-bound so their click listeners capture the shifted
        // positions.
        for (; first <= last; first++) {
            if (artical.getId() == list.get(first).getId()) {//在可见范围内找到该文章，移除并刷新其后的条目
                removeAt(first);
                if (first < list.size()) {
                    notifyItemRangeChanged(first, list.size() - first);
                }
                return;
            }
        }

    }


}
