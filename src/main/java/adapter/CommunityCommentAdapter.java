/*
 * Binds comment rows: each CommunityComment fills the avatar, nickname, relative publish time,
 * like count, content, a reply-count link and a reply button in the item_dynamic_comment layout.
 * convert does the full bind. bindPayloads redraws only the like area or the reply-count link,
 * chosen by the likeFlag or flagReplyComment key. The like count, more icon, reply-count link and
 * reply button all get click listeners from one PooledClickHolder, each built with the same
 * actionListener. The avatar opens the author's personal home page, and showReplies decides
 * whether the reply controls appear at all.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.module.talrolin.PersonalHomePageActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.hotel.widget.PooledClickHolder;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import transform.AvatarTransformation;

import java.util.List;

public class CommunityCommentAdapter extends DataAdapter<CommunityComment, FluentViewHolder> {

    /**
     * bindPayloads compares the first payload with these two keys; any other value leaves the row
     * unchanged.
     */
    public static final String likeFlag = "like_flag";
    public static final String flagReplyComment = "flag_replycomment";
    /**
     * Read once in init from R.string.more_comment_format and filled with the reply count, so it
     * needs one placeholder that takes that number.
     */
    private String moreCommentFormat;
    /**
     * Supplies the listeners for the like count, more icon, reply-count link and reply button,
     * each built from the row position, the comment and actionListener.
     */
    private PooledClickHolder<CommunityComment> clickHelper;

    /**
     * True with the one-argument constructor. setShowReplies affects only rows bound afterwards;
     * rows already on screen keep their state until they are rebound.
     */
    private boolean showReplies = true;

    /**
     * Top margin in pixels, from R.dimen.dp_20, given to the reply-count link only when it has a
     * count to show.
     */
    private int moreCommentTopMargin;

    /**
     * Read at each bind and passed to clickHelper. It stays null until setActionListener is
     * called.
     */
    private ItemClickListener<CommunityComment> actionListener;

    public CommunityCommentAdapter(Context context) {
        super(context);
        init();
    }

    public CommunityCommentAdapter(Context context, boolean showReplies) {
        super(context);
        this.showReplies = showReplies;
        init();
    }

    public boolean isShowReplies() {
        return showReplies;
    }

    public void setShowReplies(boolean showReplies) {
        this.showReplies = showReplies;
    }

    public void setActionListener(ItemClickListener<CommunityComment> actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Each constructor runs this before any bind, because convert and bindPayloads read all three
     * fields set here. context is already set by super(context).
     */
    private void init() {
        moreCommentFormat = context.getResources().getString(R.string.more_comment_format);
        clickHelper = new PooledClickHolder<>();
        moreCommentTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
    }

    @Override
    public void convert(FluentViewHolder holder, int position, CommunityComment item) {
        // 头像
        ImageView iv_avator = (ImageView) holder.findView(R.id.iv_avator);
        // getCreateTime must be a numeric string, because the publish time below goes through
        // Long.parseLong, which throws on anything else.
        ImageLoader.loadUrl(context, item.getAvatar(), R.mipmap.ic_headphoto_default, iv_avator,new AvatarTransformation());

        // 用户昵称
        holder.setText4(R.id.tv_name, item.getNickname());

        // 发表时间
        holder.setText4(R.id.tv_publish_time, DateUtils2.friendlyTime(Long.parseLong(item.getCreateTime())) + " 发表");

        // 点赞数
        TextView tv_like_num = (TextView) holder.findView(R.id.tv_like_num);
        // The like count is shown as plain digits, and setSelected mirrors isLikeFlag so the
        // layout can draw the liked state. bindPayloads repeats these two steps for likeFlag.
        tv_like_num.setText(item.getCommentLikeCount() + "");
        tv_like_num.setSelected(item.isLikeFlag());
        // A listener is set on every bind and replaces the one left by the row's previous item, so
        // a click reports the current position and comment.
        tv_like_num.setOnClickListener(clickHelper.obtain(position, item ,actionListener));
        holder.findView(R.id.iv_more).setOnClickListener(clickHelper.obtain(position, item ,actionListener));
        holder.setText4(R.id.tv_comment_text, item.getContent());
        // 更多评论
        TextView tv_moreComment = (TextView) holder.findView(R.id.tv_more_comment);

        // The cast to MarginLayoutParams requires the parent of tv_more_comment to give it
        // margin-aware params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)tv_moreComment.getLayoutParams();

        if (showReplies) {
            // With 4 replies the link shows moreCommentFormat filled with 4 and gets the dp_20 top
            // margin. With 0 replies it turns INVISIBLE and its margin drops to 0, so it keeps its
            // own height but loses the gap above it. setLayoutParams runs in both branches so the
            // changed margin takes effect.
            if (item.getCommentReplyCount() > 0){
                tv_moreComment.setVisibility(View.VISIBLE);
                tv_moreComment.setText(String.format(moreCommentFormat, item.getCommentReplyCount()));
                if ( layoutParams.topMargin != moreCommentTopMargin){
                    layoutParams.topMargin = moreCommentTopMargin;
                }
                tv_moreComment.setLayoutParams(layoutParams);
            }else {
                tv_moreComment.setVisibility(View.INVISIBLE);
                if ( layoutParams.topMargin != 0){
                    layoutParams.topMargin = 0;
                }
                tv_moreComment.setLayoutParams(layoutParams);
            }
            tv_moreComment.setOnClickListener(clickHelper.obtain(position, item ,actionListener));
        } else {
            // With replies turned off the link is GONE and loses its listener, so a reused row
            // cannot still react to taps.
            tv_moreComment.setOnClickListener(null);
            tv_moreComment.setVisibility(View.GONE);
        }

        // 回复
        TextView tv_reply = (TextView) holder.findView(R.id.tv_reply);

        // The reply button follows the same switch: shown and clickable when showReplies is true,
        // otherwise GONE with no listener.
        if (showReplies){
            tv_reply.setOnClickListener(clickHelper.obtain(position, item ,actionListener));
            tv_reply.setVisibility(View.VISIBLE);
        }else {
            tv_reply.setOnClickListener(null);
            tv_reply.setVisibility(View.GONE);
        }


        // Only the last row hides its divider. With 5 comments, position 4 is INVISIBLE and
        // positions 0 to 3 are VISIBLE. Both branches set the state because rows are reused.
        if (position == getItemCount()-1) {
            holder.findView(R.id.divider_line).setVisibility(View.INVISIBLE);
        }else {
            holder.findView(R.id.divider_line).setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind and opens PersonalHomePageActivity with this
        // comment's user id.
        iv_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomePageActivity.start(context, item.getUserId());
            }
        });
    }

    @Override
    protected void bindPayloads(@NonNull FluentViewHolder holder, int pos, CommunityComment item, List<Object> payloads) {
        // Only the first payload is read, and it must be a String because it is cast before the
        // switch.
        super.bindPayloads(holder, pos, item, payloads);
        String s = (String) payloads.get(0);
        switch (s){
            case likeFlag:{
                // 点赞数
                TextView tv_like_num = (TextView) holder.findView(R.id.tv_like_num);
                tv_like_num.setText(item.getCommentLikeCount() + "");
                tv_like_num.setSelected(item.isLikeFlag());
                break;
            }
            // Unlike convert, this branch does not check showReplies.
            case flagReplyComment:{
                // 更多评论
                TextView tv_moreComment = (TextView) holder.findView(R.id.tv_more_comment);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)tv_moreComment.getLayoutParams();
                // Same margin and visibility rule as in convert.
                if ( item.getCommentReplyCount() > 0){
                    tv_moreComment.setVisibility(View.VISIBLE);
                    tv_moreComment.setText(String.format(moreCommentFormat, item.getCommentReplyCount()));
                    if ( layoutParams.topMargin != moreCommentTopMargin){
                        layoutParams.topMargin = moreCommentTopMargin;
                    }
                    tv_moreComment.setLayoutParams(layoutParams);
                }else {
                    tv_moreComment.setVisibility(View.INVISIBLE);
                    if ( layoutParams.topMargin != 0){
                        layoutParams.topMargin = 0;
                    }
                    tv_moreComment.setLayoutParams(layoutParams);
                }
                break;
            }
        }
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Every row uses the single layout item_dynamic_comment, whatever viewType is.
        View rootView = inflate2(parent, R.layout.item_dynamic_comment, false);
        FluentViewHolder holder = new FluentViewHolder(rootView);
        return holder;
    }
}
