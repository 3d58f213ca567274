/*
 * Adds four per-item notifications to ItemCallback; DynamicItemHandler calls them when its follow,
 * unfollow, collect and uncollect requests finish.
 */
package app.talrolin;

public interface ArticleCallback<T> extends ItemCallback<T> {
    /**
     * 操作项目
     */
    public void onArticleAction(int position, T item);

    public void onArticleShare(int position, T item);

    public void onArticleLike(int position, T item);

    public void onArticleReport(int position, T item);
}
