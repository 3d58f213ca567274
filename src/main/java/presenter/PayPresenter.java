/*
 * Creates an order through ArticleOrderApi while a waiting message is shown, and on success hands
 * the PayMent result to a PaymentCommentView; any other view only sees loading end.
 */
package presenter;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.ArticleOrderApi;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.mvp.comment.PaymentCommentView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.pay.PayMent;

public class PayPresenter extends BasePresenter implements PayApi{

    private ArticleOrderApi payModel;

    public PayPresenter(DataView view) {
        super(view);
        payModel = new ArticleOrderApi();
    }

    @Override
    public void pay(String goodNo , int categoryId, String sizeId, String address, String remark, String receiver, String receiverMobile) {
        showMessageRes(R.string.get_order_detail_waiting);
        // All seven arguments are forwarded in the same order.
        payModel.createArticleOrder(goodNo, categoryId, sizeId, address, remark, receiver, receiverMobile, new LifecycleResultCallback<PayMent>(view) {

            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(PayMent data) {
                hideLoading();
                if (view instanceof PaymentCommentView){
                    PaymentCommentView commentView = (PaymentCommentView) view;
                    // remark must hold a decimal integer, e.g. "2" gives 2; any other text throws
                    // NumberFormatException after loading is hidden, and the result is not
                    // delivered.
                    commentView.onPayResult(Integer.parseInt(remark),data);
                }
            }
        });
    }
}
