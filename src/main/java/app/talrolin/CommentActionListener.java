/*
 * Adds a reply action to ItemActionListener; CommentItemHandler reads the reply text from the
 * given view and posts it.
 */
package app.talrolin;

import android.view.View;

import com.cyvivo.hotel.data.bean.community.CommunityComment;

public interface CommentActionListener<T> extends ItemActionListener<T> {
    /**
     * 点击评论动作
     *
     * @param parentId 被评论ID
     */
    public void onCommentAction(View view,String type, int position, CommunityComment item, int parentId);
}
