package app.talrolin;

/**
 * 项目操作回调接口
 *
 */
public interface ItemActionListener<T> {
    /**
     * 喜欢
     *
     * @param targetId  目标Id
     */
    public void onLike(String type, int targetId, int position, T item);

    /**
     * 取消喜欢
     *
     * @param targetId  目标Id
     */
    public void onUnlike(String type, int targetId, int position, T item);

    /**
     * In the handlers shown, position is passed back unchanged in ItemCallback notifications, and
     * item is cast to the handler's own bean type.
     */
    public void onShare(int position, T item);

    /**
     * 评论
     *
     * @param content   评论内容
     * @param replyToId 回复ID
     */
    public void onComment(String type, String targetId, String content, int replyToId);

    /**
     * 点击更多选项按钮
     */
    public void onMore(int position, T item);

    /**
     * 举报
     */
    public void onReport(int position, int reason, T item);
}
