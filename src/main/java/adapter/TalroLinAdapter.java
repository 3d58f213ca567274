/*
 * Binds a mixed feed of articles and dynamic posts, each a TalroLinLastInfo subtype, into two row
 * layouts. getItemViewType picks the layout from the item's flag: 1 is an article, 2 or any other
 * value is a dynamic post. A forceArticle constructor argument makes every row an article. convert
 * then sends each row to bindArticle or bindDynamic by that same flag. Both binders fill author,
 * time, text and like and collect states, and attach listeners built by one PooledClickHolder with
 * actionListener. bindPayloads redraws just the like, collect or follow views by string key, and
 * dynamic posts show their pictures in a nested three-column grid.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.hotel.widget.PooledClickHolder;

import app.hotel.adapter.TrendImageAdapter;
import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;

import screen.ScreenUtils;

import transform.AvatarTransformation;
import transform.ImageTransform;

import java.util.ArrayList;
import java.util.List;

public class TalroLinAdapter<T extends TalroLinLastInfo> extends DataAdapter<T, FluentViewHolder> {

    /**
     * Keys read by bindPayloads. updateGoodClick refreshes the like view, updateCollect the
     * collect icon and updateAttention the follow button; updateAll refreshes all three.
     */
    public static final String updateGoodClick = "update_good_click";
    public static final String updateAll = "update_all";
    public static final String updateCollect = "update_collect";
    public static final String updateAttention = "update_attention";

    /**
     * Screen width minus two dp_16 margins, in pixels. Article covers get this as their minimum
     * width and half of it as their minimum height.
     */
    private int itemWidth;

    /**
     * Supplies the listeners for every clickable view in both layouts, each built from the row
     * position, the item and actionListener.
     */
    private PooledClickHolder<T> clickHelper;

    /**
     * Compared with item.getFlag() and also returned as the view types.
     */
    private final int typeArticle = 1;
    private final int typeDynamic = 2;

    /**
     * Read at each bind and passed to clickHelper. It stays null until setActionListener is
     * called.
     */
    private ItemClickListener<T> actionListener;



    /**
     * Set only in the constructor; when true, every item is laid out and bound as an article.
     */
    private boolean forceArticleFlag;

    /**
     * Each bound article image view is appended here once, and this class never removes any.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Without the flag, each item's own flag chooses its layout.
     */
    public TalroLinAdapter(Context context) {
        this(context,false);
    }

    public TalroLinAdapter(Context context,boolean forceArticle) {
        super(context);
        forceArticleFlag = forceArticle;
        init();
    }

    public void setActionListener(ItemClickListener<T> actionListener) {
        this.actionListener = actionListener;
    }

    private void init() {
        itemWidth = (int) (ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_16) * 2);
        clickHelper = new PooledClickHolder<>();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        if (forceArticleFlag){
            // The flag is written back into the item because convert branches on getFlag().
            // Without this, an article layout would be passed to bindDynamic, which looks for
            // views that layout may not have.
            item.setFlag(typeArticle);
            return typeArticle;
        }

        // Flags 2 and 1 map straight to their types; a flag of 0, for example, falls through to
        // dynamic below.
        if ( item.getFlag() == typeDynamic){
            return typeDynamic;
        }else if ( item.getFlag() == typeArticle){
            return typeArticle;
        }

        // Unknown flags fall back to dynamic. This matches the else branches in convert and
        // onCreateViewHolder.
        return typeDynamic;
    }
    /**
     * bind data
     */
    @Override
    public void convert(FluentViewHolder holder, int position, T item) {
        // Branches on the same flag that getItemViewType read or rewrote, so binder and layout
        // agree: flag 1 goes to bindArticle, and 2 or any other value goes to bindDynamic.
        if ( item.getFlag() == typeDynamic){
            bindDynamic(position, holder, item);
        }else if ( item.getFlag() == typeArticle){
            bindArticle(position, holder, item);
        }else{
            bindDynamic(position, holder, item);
        }
    }

    @Override
    public void bindPayloads(@NonNull FluentViewHolder holder, int position, T item, @NonNull List<Object> payloads) {
        // Every payload is applied in order. An empty list falls back
        // to a full bind.
        if (!payloads.isEmpty()){
            // Payloads must be Strings. For example, [updateGoodClick, updateCollect] redraws the
            // like view and then the collect icon, and updateAll expands to the three single keys
            // in that order.
            T trend = getItem(position);
            for (Object payload : payloads){
                String s = (String) payload;
                if (s.equals(updateAll)){
                    updatePartial(updateGoodClick, holder, position, trend);
                    updatePartial(updateCollect, holder, position, trend);
                    updatePartial(updateAttention, holder, position, trend);
                }else{
                    updatePartial(s, holder, position, trend);
                }
            }
        }else {
            // With no payloads the whole row is rebound through onBindViewHolder.
            this.onBindViewHolder(holder, position);
        }
    }

    /**
     * Each key touches only its own views, found by the same ids the full binders use. A key not
     * in the switch changes nothing.
     */
    private void updatePartial(String s, FluentViewHolder holder, int position, T trend){
        switch (s){
            case TalroLinAdapter.updateGoodClick:{
                TextView like = (TextView)holder.findView(R.id.tv_like);
                // Same like rendering as the binders: selected state from isLikeFlag and the count
                // as digits.
                like.setSelected(trend.isLikeFlag());
                like.setText(String.valueOf(trend.getLikeCount()));
                break;
            }
            case updateCollect:{
                ImageView iv_collect = (ImageView)holder.findView(R.id.iv_collect);
                iv_collect.setSelected(trend.isCollectionFlag());
                break;
            }
            case updateAttention:{
                TextView tv_attention = (TextView)holder.findView(R.id.tv_attention);
                // As in the full binds, the button is hidden for followed authors, anonymous
                // articles and the current user's own posts.
                if (trend.isFollowFlag() || (trend.getFlag() == typeArticle && trend.isAnonymous() == 2)
                        || trend.getUserId().equals(MyApplication.getInstance().getCurrentUserId())) {
                    //已关注
                    tv_attention.setOnClickListener(null);
                    tv_attention.setVisibility(View.GONE);
                } else {
                    tv_attention.setVisibility(View.VISIBLE);
                    tv_attention.setSelected(false);
                    tv_attention.setText("关注");
                    // A new listener replaces the old one so the click carries the current
                    // position and item.
                    tv_attention.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
                }
                break;
            }
        }
    }
    /**
     * Fills an article row. When isAnonymous() == 2 the name becomes 匿名, the avatar becomes
     * ic_head_anonymous and the follow button is hidden. Otherwise the author's nickname and
     * avatar are shown, and the follow button appears only when the author is neither followed nor
     * the current user.
     */
    private void bindArticle(int position, FluentViewHolder holder, T trend){
        // 用户头像
        ImageView iv_avator = (ImageView) holder.findView(R.id.iv_avator);
        TextView tv_attention = (TextView) holder.findView(R.id.tv_attention);  //关注按钮
        if (trend.isAnonymous() == 2) {
            // 昵称
            holder.setText4(R.id.tv_name, "匿名");

            ImageLoader.loadResId(context, R.mipmap.ic_head_anonymous, iv_avator, new AvatarTransformation());

            tv_attention.setOnClickListener(null);
            tv_attention.setVisibility(View.GONE);

        } else {
            // 昵称
            holder.setText4(R.id.tv_name, trend.getNickname());

            ImageLoader.loadUrl(context, trend.getAvatar(), R.mipmap.ic_headphoto_default, iv_avator, new AvatarTransformation());

            // equals is called on getUserId, so the item's user id must be non-null. If the
            // current user id is null, equals returns false and only the follow flag decides.
            String userId = MyApplication.getInstance().getCurrentUserId();
            if (trend.isFollowFlag() || trend.getUserId().equals(userId)) {
                //已关注 或 是自己发的动态
                tv_attention.setOnClickListener(null);
                tv_attention.setVisibility(View.GONE);
            } else {
                tv_attention.setVisibility(View.VISIBLE);
                tv_attention.setSelected(false);
                tv_attention.setText("关注");
                tv_attention.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
            }
        }


        // 发布时间
        holder.setText4(R.id.tv_date, DateUtils2.friendlyTime(Long.parseLong(trend.getCreateTime())));

        // 文章图片
        ImageView iv_article_pic = (ImageView) holder.findView(R.id.iv_article_pic);
        // A view is added only the first time it is bound, so rebinding does not grow the list.
        if (!imageViews.contains(iv_article_pic)) {
            imageViews.add(iv_article_pic);
        }
        // getCreateTime must be a numeric string for Long.parseLong above. The cover loads with
        // hotel_loading_banner as its placeholder.
        ImageLoader.loadUrl(context, trend.getImage(), R.mipmap.hotel_loading_banner, iv_article_pic, new ImageTransform());

        // 话题
        TextView tv_topic = (TextView) holder.findView(R.id.tv_topic);
        // With no topic the view is hidden, so its old text is not shown and it cannot be clicked.
        if (trend.getTopic() != null){
            tv_topic.setVisibility(View.VISIBLE);
            holder.setText4(R.id.tv_topic, "#" + trend.getTopic().getTopicName() + "#");
        } else {
            tv_topic.setVisibility(View.GONE);
        }

        // 文章标题
        holder.setText4(R.id.tv_title, trend.getTitle());

        // 文章简介
        holder.setText4(R.id.tv_content, trend.getDescription());

        // 收藏
        ImageView iv_collect = (ImageView) holder.findView(R.id.iv_collect);
        // Collect and like follow the item's flags through setSelected, the same way updatePartial
        // redraws them later.
        iv_collect.setSelected(trend.isCollectionFlag());
        // 点赞
        TextView tv_like = (TextView) holder.findView(R.id.tv_like);
        tv_like.setSelected(trend.isLikeFlag());
        tv_like.setText(String.valueOf(trend.getLikeCount()));
        // 分享
        ImageView iv_share = (ImageView) holder.findView(R.id.iv_share);
        // 更多
        ImageView iv_more = (ImageView) holder.findView(R.id.iv_more);
        // 评论
        ImageView iv_msg = (ImageView) holder.findView(R.id.iv_msg);

        // Seven views get listeners here, the topic included; bindDynamic attaches the same set
        // except the topic. Every call passes this row's position and item.
        iv_collect.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        tv_like.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_share.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_more.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_msg.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_avator.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        tv_topic.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
    }

    /**
     * Fills a dynamic post row: author, time, follow button, text and a nested picture grid. There
     * is no anonymous case here, so name and avatar always come from the item.
     */
    private void bindDynamic(int position, FluentViewHolder holder, T trend){
        // 用户头像
        ImageView iv_avator = (ImageView) holder.findView(R.id.iv_avator);
        ImageLoader.loadUrl(context, trend.getAvatar(), R.mipmap.ic_headphoto_default, iv_avator, new AvatarTransformation());

        // 昵称
        holder.setText4(R.id.tv_name, trend.getNickname());
        // 发布时间
        holder.setText4(R.id.tv_date, DateUtils2.friendlyTime(Long.parseLong(trend.getCreateTime())));

        // 关注按钮
        TextView tv_attention = (TextView) holder.findView(R.id.tv_attention);
        //userId
        String userId = MyApplication.getInstance().getCurrentUserId();
        // Hidden and unclickable when the author is already followed or the post is the current
        // user's own; otherwise shown unselected with the text 关注.
        if (trend.isFollowFlag() || trend.getUserId().equals(userId)) {
            //已关注 或 是自己发的动态
            tv_attention.setOnClickListener(null);
            tv_attention.setVisibility(View.GONE);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
            tv_attention.setSelected(false);
            tv_attention.setText("关注");
            tv_attention.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        }


        // 文章简介
        holder.setText4(R.id.tv_content, trend.getDescription());

        // 图片
        List<MyTrend.TrendInfo.TrendImageUrls> allImageUrlsList = trend.getTrendImageUrlsDto();
        // The grid is rebuilt on every bind. A new GridLayoutManager and TrendImageAdapter replace
        // the old ones, and a post without pictures drops its adapter and hides the grid.
        RecyclerView iv_picList = (RecyclerView) holder.findView(R.id.rv_pic);
        if (allImageUrlsList != null && allImageUrlsList.size() > 0) {
            iv_picList.setVisibility(View.VISIBLE);
            // imageUrlsList feeds the grid and may be padded, while previewImages keeps only the
            // real URLs for the preview screen. Padding is added only at the end, so a real
            // picture's grid index is also its index in previewImages.
            List<String> imageUrlsList = new ArrayList<>();
            List<String> previewImages = new ArrayList<>();
            for (MyTrend.TrendInfo.TrendImageUrls imageUrls : allImageUrlsList) {
                imageUrlsList.add(imageUrls.getUrl());
                previewImages.add(imageUrls.getUrl());
            }

            // 不足三张 补齐三张
            if (imageUrlsList.size() == 2) {
                imageUrlsList.add("");
            } else if (imageUrlsList.size() == 1) {
                imageUrlsList.add("");
                imageUrlsList.add("");
            }
            // 每行显示的列数
            int columNum = 3;
            // Three columns to match the padding above: one picture [a] becomes [a, "", ""] and
            // two become [a, b, ""], filling the first grid line. Three or more pictures are left
            // as they are.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columNum);
            iv_picList.setLayoutManager(gridLayoutManager);

            TrendImageAdapter adapter = new TrendImageAdapter(context, imageUrlsList);
            adapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int index, String data) {
                    // An empty cell, whether padding or an empty URL, counts as a tap on the row
                    // and goes to itemClickListener with the row view, position and item. A
                    // picture opens ImagePreviewActivity at its index, so the second picture opens
                    // previewImages at index 1.
                    if (TextUtils.isEmpty(data)) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(holder.itemView, position, trend);
                        }
                    } else {
                        ImagePreviewActivity.start(context, previewImages, index, false);
                    }
                }
            });
            adapter.setEnabled(false);
            adapter.setLayoutManager(gridLayoutManager);

            iv_picList.setAdapter(adapter);
        } else {
            // Removing the adapter keeps a reused row from showing the previous post's pictures.
            iv_picList.setAdapter(null);
            iv_picList.setVisibility(View.GONE);
        }

        // 收藏
        ImageView iv_collect = (ImageView) holder.findView(R.id.iv_collect);
        // Collect and like states and the listeners below work as in bindArticle, minus the topic.
        iv_collect.setSelected(trend.isCollectionFlag());
        // 点赞
        TextView tv_like = (TextView) holder.findView(R.id.tv_like);
        tv_like.setSelected(trend.isLikeFlag());
        tv_like.setText(String.valueOf(trend.getLikeCount()));
        // 分享
        ImageView iv_share = (ImageView) holder.findView(R.id.iv_share);
        // 更多
        ImageView iv_more = (ImageView) holder.findView(R.id.iv_more);
        // 评论
        ImageView iv_msg = (ImageView) holder.findView(R.id.iv_msg);

        iv_collect.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        tv_like.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_share.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_more.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_msg.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
        iv_avator.setOnClickListener(clickHelper.obtain(position, trend, actionListener));
    }


    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        final View rootView;
        // Dynamic and unknown view types inflate item_love_circle_dynamic and make rv_pic visible
        // up front; bindDynamic still hides it for posts without pictures.
        if (viewType == typeDynamic){
            rootView = inflate2(parent, R.layout.item_love_circle_dynamic, false);
            rootView.findViewById(R.id.rv_pic).setVisibility(View.VISIBLE);
        }else if ( viewType == typeArticle){
            rootView = inflate2(parent, R.layout.item_layout_love_circle_article, false);
            ImageView iv_articlt = (ImageView) rootView.findViewById(R.id.iv_article_pic);
            // Minimum cover size is itemWidth by half of it. On a 1080 px screen with dp_16 at 48
            // px, that is 984 by 492.
            iv_articlt.setMinimumWidth(itemWidth);
            iv_articlt.setMinimumHeight(itemWidth / 2);
        }else {
            rootView =  inflate2(parent, R.layout.item_love_circle_dynamic, false);
            rootView.findViewById(R.id.rv_pic).setVisibility(View.VISIBLE);
        }

        FluentViewHolder holder = new FluentViewHolder(rootView);
        return holder;
    }
}
