/*
 * Lets the user pick a coupon from a paged list and sends it back to the caller as an activity
 * result. start passes the room price in the intent, and initService creates the presenter and
 * loads page 1. onLoadData then handles pull-to-refresh and later pages. showData takes each
 * loaded page, replaces or appends the items, adds or removes the header, and turns load-more off
 * when a page comes back short. A tap on a usable coupon returns it under COUPON_EXTRA with
 * RESULT_OK; the header's second button returns RESULT_OK with no data.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.account.CouponPresenter;
import app.account.CouponView;
import app.base.view.DataView;
import app.widget.OnItemClickListener;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.adapter.mine.CouponAdapter;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.List;

public class CouponsActivity extends BaseRefreshRecyclerActivity implements DataView<List<Coupon>> {

    /**
     * Sent as the type argument on every coupon load, both the first one and the paged ones.
     */
    private final static String TYPE_ALL = "1";
    public final static String COUPON_EXTRA = "COUPON_EXTAR";
    private final static String ROOM_PRICE_KEY = "key_roomprice";
    private CouponAdapter adapter;
    /**
     * Only onLoadData sets this, so the first load from initService sees false and its items go
     * through addAll.
     */
    private boolean refreshing;
    private CouponView presenter;

    /**
     * Delegates to createAdapter, so it hands back the header-and-footer wrapper and, as a side
     * effect, stores the inner CouponAdapter in adapter.
     */
    protected RecyclerView.Adapter createAdapter2() {
        return createAdapter();
    }

    /**
     * The room price is read back from this intent on every coupon tap. The caller gets the chosen
     * coupon under COUPON_EXTRA in onActivityResult.
     */
    public static void start(Activity activity, int requestCode, double roomPrice) {
        Intent intent = new Intent(activity, CouponsActivity.class);
        intent.putExtra(ROOM_PRICE_KEY, roomPrice);
        activity.startActivityForResult(intent, requestCode);
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        adapter = new CouponAdapter(this);
        HeaderAndFooterRecyclerViewAdapter wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        wrapperAdapter.setHeadersAndFootersEnabled(true);
        wrapperAdapter.setEmptyHint("没有可使用的优惠券哦");
        adapter.setOnItemClickListener(new OnItemClickListener<Coupon>() {
            @Override
            public void onItemClick(View view, int position, Coupon coupon) {
                // Any status other than 0 makes the coupon unselectable.
                if (coupon.status != 0) {
                    showError("该优惠券不可使用哦");
                    return ;
                }
                // A missing extra reads as 0 and skips the price check. Otherwise a coupon worth
                // the room price or more is refused: with room 200, coupon 200 is rejected and
                // coupon 150 is returned.
                double roomPrice = getIntent().getDoubleExtra(ROOM_PRICE_KEY, 0);
                if (roomPrice > 0 && coupon.price >= roomPrice) {
                    showError("该优惠券不可使用哦");
                    return ;
                }
                Intent intent = new Intent();
                intent.putExtra(COUPON_EXTRA, coupon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return wrapperAdapter;
    }

    @NonNull
    private View createHeaderView() {
        // refreshLayout is passed only to supply layout params; with false the view is not
        // attached here, and showData adds it to the wrapper.
        View view = getLayoutInflater().inflate(R.layout.layout_activity_coupon_head, refreshLayout, false);
        view.findViewById(R.id.tv_look_coupon_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(CouponsActivity.this,
                        "http://www.company.example/protocol_web/coupons_rule.html",
                        getResources().getString(R.string.discount_coupon));
            }
        });
        view.findViewById(R.id.ll_invoice_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends with RESULT_OK but no intent, so the caller finds no COUPON_EXTRA.
                setResult(RESULT_OK);
                finish();
            }
        });
        return view;
    }

    @Override
    protected void initService() {
        presenter = new CouponPresenter(this);
        // Page 1 is loaded here with true as the first argument, while later loads from onLoadData
        // pass false.
        presenter.loadCoupons(true, TYPE_ALL, 1, pageSize);
        refreshLayout.setEnableFooterDrawerStyle(true);
    }

    @Override
    protected void onLoadData(boolean pullToRefresh, int page, int pageSize) {
        // Remembered so showData knows whether to replace the list or append to it.
        refreshing = pullToRefresh;
        presenter.loadCoupons(false, TYPE_ALL, page, pageSize);
    }

    @Override
    protected void initData() {
        setTitleWithBack("选择优惠券");
    }

    @Override
    public void showData(List<Coupon> coupons) {
        // After a pull-to-refresh, refreshing stays true until the next onLoadData, so only a
        // refreshed page replaces the list.
        if (refreshing) {
            adapter.replaceAll(coupons);
        } else {
            refreshing = false;
            adapter.addAll(coupons);
        }
        // The header follows the size of the shown list. An empty list removes it, and a
        // non-empty list adds it once.
        if (adapter.getItemCount() == 0) {
            if (((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount() > 0) {
                ((HeaderAndFooterRecyclerViewAdapter) adapter2).removeHeaderView(((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderView());
            }
        } else {
            if (((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount() == 0) {
                ((HeaderAndFooterRecyclerViewAdapter) adapter2).addHeaderView(createHeaderView());
            }
        }
        // A page shorter than pageSize ends paging. With pageSize 10, a page of 7 hides the
        // footer, disables load-more and allows no footer pull. A page of 10 keeps load-more on
        // with a pull ratio of 0.2.
        boolean noMore = coupons.size() < pageSize;
        refreshLayout.setEnableHideFooterView(noMore);
        refreshLayout.setDisableLoadMore(noMore);
        refreshLayout.setCanMoveTheMaxRatioOfFooterHeight(noMore ? 0 : 0.2f);
        refreshLayout.refreshComplete(true);
    }

    private View createEmptyView() {
        TextView emptyView = new TextView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        emptyView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(this, 24f);
        emptyView.setPadding(0, padding, 0, padding);
        emptyView.setLayoutParams(params);
        emptyView.setText(R.string.no_more_coupon);
        emptyView.setTextSize(13f);
        emptyView.setBackgroundResource(R.color.windowbg);
        return emptyView;
    }

    @Override
    protected int initLocation() {
        return 3;
    }

}
