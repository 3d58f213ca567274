package com.cyvivo.hotel.module.mine.wallet;

import android.support.v7.widget.RecyclerView;

import app.account.CouponPresenter;
import app.account.CouponView;
import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.mine.CouponAdapter;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.List;

/**
 * 我的优惠券：当前用户的全部优惠券，分页加载。Opened from the wallet and after an order comment.
 */
public class DiscountCouponActivity extends BaseRefreshRecyclerActivity implements DataView<List<Coupon>> {

    /**
     * The status value that asks for all of the user's coupons, as CouponsActivity sends it.
     */
    private static final String TYPE_ALL = "1";

    private CouponAdapter adapter;
    private CouponView presenter;
    /**
     * Whether the page being loaded replaces the list (pull to refresh) or is appended to it.
     */
    private boolean refreshing;

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.wallet_discount_coupon);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new CouponAdapter(this);
        return adapter;
    }

    @Override
    protected void initService() {
        presenter = new CouponPresenter(this);
        refreshLayout.autoRefresh(true);
    }

    @Override
    protected void onLoadData(boolean isRefresh, int page, int size) {
        refreshing = isRefresh;
        presenter.loadCoupons(false, TYPE_ALL, page, size);
    }

    @Override
    public void showData(List<Coupon> coupons) {
        if (refreshing) {
            adapter.replaceAll(coupons);
        } else {
            adapter.addAll(coupons);
        }
        // A page shorter than the page size is the last one.
        refreshLayout.setDisableLoadMore(coupons.size() < PAGE_SIZE);
        refreshLayout.refreshComplete(true);
    }
}
