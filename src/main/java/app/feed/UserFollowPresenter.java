package app.feed;

import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.data.bean.mine.PersonalHomePageUserInfo;

import java.util.List;

import app.api.callback.LifecycleResultCallback;
import app.api.feed.ReportApi;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.mvp.article.ArticleView;

/**
 * A user's home page: the user's info, as seen by the signed-in user, and the user's articles.
 * An ArticleView gets the articles through showArticles, or showArticlesEmpty when the first
 * page is empty; any other view gets them through showData.
 */
public class UserFollowPresenter extends BasePresenter {
    private ReportApi api;

    public UserFollowPresenter(DataView view) {
        super(view);
        api = new ReportApi();
    }

    public void loadUserInfo(String loginUserId, String userId) {
        api.loadReportSummary(loginUserId, userId, new LifecycleResultCallback<PersonalHomePageUserInfo>(view) {
            @Override
            public void onSuccess(PersonalHomePageUserInfo data) {
                hideLoading();
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    public void loadArticles(String userId, final int page, int pageSize) {
        api.loadPagedReport(userId, page, pageSize, new LifecycleResultCallback<List<Artical>>(view) {
            @Override
            public void onSuccess(List<Artical> data) {
                if (view instanceof ArticleView) {
                    if (page == 1 && (data == null || data.isEmpty())) {
                        ((ArticleView) view).showArticlesEmpty();
                    } else {
                        ((ArticleView) view).showArticles(data);
                    }
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}
