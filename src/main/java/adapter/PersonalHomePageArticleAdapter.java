/*
 * Lists articles as rows of item_layout_personal_homepage_article: relative date, cover image, an
 * optional topic tag, title, description and a line with like and comment counts. The nickname on
 * every row comes from the shared userInfo passed to setUserInfo, not from the article.
 * bindPayloads refreshes only the count line.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.data.bean.mine.PersonalHomePageUserInfo;
import com.cyvivo.hotel.util.DateUtils2;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import screen.ScreenUtils;

import transform.ImageTransform;

import java.util.List;

public class PersonalHomePageArticleAdapter extends DataAdapter<Artical, FluentViewHolder> {

    /**
     * Filled with the like count, then the comment count; 3 likes and 5 comments give "3 点赞  5 评论
     * ".
     */
    private String likeCommentFormat;
    /**
     * Screen width minus two dp_16 margins, in pixels. On a 1080 px screen where dp_16 resolves to
     * 48 px, this is 984.
     */
    private int imageWidth;

    /**
     * Shared by all rows. While it is null, tv_name is not written and keeps whatever the layout
     * or an earlier bind put there.
     */
    private PersonalHomePageUserInfo userInfo;


    public PersonalHomePageArticleAdapter(Context context) {
        super(context);
        init();
    }

    /**
     * Only rows bound after this call show the new nickname.
     */
    public void setUserInfo(PersonalHomePageUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    private void init() {
        imageWidth = (int) (ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_16) * 2);
        likeCommentFormat = "%d 点赞  %d 评论 ";
    }

    /**
     * bind data
     */
    @Override
    public void convert(FluentViewHolder holder, int position, Artical item) {
        bindArticle(holder, item);
    }

    @Override
    public void bindPayloads(@NonNull FluentViewHolder holder, int position, Artical item, @NonNull List<Object> payloads) {
        // Any non-empty payload, whatever its value, redraws only the count line and reads the
        // item again by position. An empty list binds nothing here.
        if (!payloads.isEmpty()){
            String s = (String) payloads.get(0);
            Artical trend = getItem(position);
            holder.setText4(R.id.tv_comment_count, String.format(likeCommentFormat, trend.getLikeCount(), trend.getCommentCount()));
        }
    }

    /**
     * bind articles
     */
    private void bindArticle(FluentViewHolder holder, Artical item) {
        // 用户信息
        if (userInfo != null){
            // 昵称
            holder.setText4(R.id.tv_name, userInfo.getNickname());
        }

        // 发布时间
        holder.setText4(R.id.tv_date, DateUtils2.friendlyTime(Long.parseLong(item.getCreateTime())));

        // 文章图片
        ImageView iv_article_pic = (ImageView) holder.findView(R.id.iv_article_pic);
        // getCreateTime must parse as a long for the date above. The cover loads with
        // hotel_loading_banner as its placeholder.
        ImageLoader.loadUrl(context, item.getImage(), R.mipmap.hotel_loading_banner, iv_article_pic, new ImageTransform());

        // 话题
        // When an item has no topic, tv_topic is hidden, so a recycled row shows no earlier topic.
        holder.setVisible(R.id.tv_topic, item.getTopic() != null);
        if (item.getTopic() != null){
            holder.setText4(R.id.tv_topic, "#" + item.getTopic().getTopicName() + "#");
        }

        // 文章标题
        holder.setText4(R.id.tv_title, item.getTitle());

        // 文章简介
        holder.setText4(R.id.tv_content, item.getDescription());
        holder.setText4(R.id.tv_comment_count, String.format(likeCommentFormat, item.getLikeCount(), item.getCommentCount()));
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View rootView = inflate2(parent, R.layout.item_layout_personal_homepage_article, false);
        ImageView iv_articlt = (ImageView) rootView.findViewById(R.id.iv_article_pic);
        // Set once per inflated view: minimum width imageWidth and minimum height half of it, for
        // example 984 by 492 px.
        iv_articlt.setMinimumWidth(imageWidth);
        iv_articlt.setMinimumHeight(imageWidth / 2);
        FluentViewHolder holder = new FluentViewHolder(rootView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
