package app.account;

import com.cyvivo.hotel.data.bean.mine.Artical;

import java.util.List;

import app.api.account.HotelBookingApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;

/**
 * The signed-in user's own articles (published and drafts), one page at a time.
 */
public class PublishPresenter extends BasePresenter {
    private HotelBookingApi api;

    public PublishPresenter(DataView view) {
        super(view);
        api = new HotelBookingApi();
    }

    /**
     * 我的文章: the page goes to the view through showData; a failure shows its message.
     */
    public void loadArticles(String userId, int page, int pageSize) {
        api.bookRoom(userId, page, pageSize, new LifecycleResultCallback<List<Artical>>(view) {
            @Override
            public void onSuccess(List<Artical> data) {
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}
