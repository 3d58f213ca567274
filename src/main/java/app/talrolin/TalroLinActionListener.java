package app.talrolin;

/**
 * When dispatched through TalroLinHandlerFactory, the type argument of these methods carries the
 * current user id, not a content type.
 */
public interface TalroLinActionListener<T> extends ItemActionListener<T> {

    /**
     * 关注
     *
     * @param targetId 目标Id
     */
    public void onFollow(String type, String targetId, int position, T item);

    /**
     * 取消关注
     *
     * @param targetId 目标Id
     */
    public void onUnfollow(String type, String targetId, int position, T item);

    public void onDelete(int position, T item);

    /**
     * 取消收藏
     */
    void onCancelLike(String type, int id, int position, T item);

    void onLikeComment(String type, int id, int position, T item);
}
