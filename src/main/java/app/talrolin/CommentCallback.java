/*
 * Adds to ItemCallback the hook that CommentItemHandler's comment options sheet calls.
 */
package app.talrolin;

public interface CommentCallback<T> extends ItemCallback<T> {
    /**
     * 点击评论的更多选项按钮
     */
    void onCommentMore(T item);
}
