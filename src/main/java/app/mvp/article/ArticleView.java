/*
 * Extends DataView so a view can show an article list or its empty state.
 */
package app.mvp.article;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.mine.Artical;

import java.util.List;

public interface ArticleView<T> extends DataView<T> {

    public void showArticles(List<Artical> items);

    public void showArticlesEmpty();
}
