/*
 * Result notifications sent to the list owner after a request succeeds: change, change with a
 * report reason, removal, deletion and a posted comment.
 */
package app.talrolin;

public interface ItemCallback<T> {
    /**
     * item更改
     */
    public void onItemChanged(int position, T item);
    /**
     * item更改
     * @param reason 原因
     */
    public void onItemChangedAt(int position, T item,int reason);
    /**
     * item移除
     */
    public void onItemRemoved(int position, T item);
    /**
     * 删除item
     */
    public void onItemDeleted(int position, T item);
    /**
     * 评论成功
     */
    void onCommentSuccess();
}
