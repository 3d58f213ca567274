/*
 * Asks WalletApi for one page of the signed-in user's coupons and passes the list to the DataView.
 * The user id is read from MyApplication at call time, so it is always the current account's.
 */
package app.account;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.Coupon;

import java.util.List;

import app.api.account.WalletApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;

/**
 * Loads the signed-in user's coupons of one status. The loading message is shown, and hidden
 * again, only when showLoading is set.
 */
public class CouponPresenter extends BasePresenter implements CouponView {
    private WalletApi api;

    public CouponPresenter(DataView view) {
        super(view);
        api = new WalletApi();
    }

    @Override
    public void loadCoupons(final boolean showLoading, String status, int page, int pageSize) {
        // An empty message stands for a plain loading state. It is paired with the hideLoading
        // call below.
        if (showLoading) {
            showMessage("");
        }
        // The lifecycle callback is built on the view, so results come back to that view.
        api.loadCoupons(MyApplication.getInstance().getCurrentUserId(), status, page, pageSize, new LifecycleResultCallback<List<Coupon>>(view) {
            @Override
            public void onSuccess(List<Coupon> data) {
                if (showLoading) {
                    hideLoading();
                }
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error path hides the loading state even when showLoading was false.
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}
