/*
 * Implements the wallet home screen. It makes the status bar transparent and moves the title bar
 * down by the bar's height, then loads the wallet through WalletApi to show the recharge balance
 * and a whole-number count. Taps go to recharge, withdraw, the record list, coupons, invoice
 * addresses, an info web page, or back. The wallet is reloaded on a new intent, after a recharge
 * that returns RECHARGE_RESULT_CODE, and after any return from withdraw.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import app.api.account.WalletApi;

import app.api.callback.LifecycleResultCallback;

import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.WalletBanlance;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.library.base.module.BaseActivity;

import utils.ActivityNavigator;

import screen.ScreenUtils;

public class WalletActivity extends BaseActivity implements DataView {

    /**
     * Request codes that onActivityResult uses to tell which screen returned.
     */
    private static final int REQUEST_RECHARGE = 1;
    private static final int REQUEST_WITHDRAW = 2;

    @BindView(R.id.rl_title_view) View mTitleView;
    @BindView(R.id.tv_balance) TextView mTvBalance;
    @BindView(R.id.tv_douzi_count) TextView mTvDouezi;

    /**
     * Formatted with the balance text; formatBalance enlarges everything from index 6 onward.
     */
    @BindString(R.string.balance_format) String mBalanceFormat;

    /**
     * Created on the first loadBalance call and reused afterwards.
     */
    private WalletApi presenter;
    /**
     * Comes from getBalance and is passed to the withdraw screen; the balance label itself shows
     * getRechargeBalance.
     */
    private double balance;

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        // The title bar's top margin equals the status bar height, so it sits below the
        // transparent bar; the cast requires a RelativeLayout parent.
        int stateHeight = ScreenUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        layoutParams.topMargin = stateHeight;
        mTitleView.setLayoutParams(layoutParams);

        loadBalance();
    }

    @OnClick({R.id.tv_recharge, R.id.tv_withdraw, R.id.siv_trading_record,
            R.id.siv_discount_coupon, R.id.siv_invoice_address,
            R.id.iv_return ,R.id.iv_wallet_info})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                startActivityForResult2(RechargeActivity.class, REQUEST_RECHARGE);
                break;
            case R.id.tv_withdraw:
                Bundle bundle = new Bundle();
                // If this is tapped before the first load succeeds, the withdraw screen gets the
                // default 0.0.
                bundle.putDouble("balance", balance);
                ActivityNavigator.startForResult(this, WithDrawActivity.class, bundle, REQUEST_WITHDRAW);
                break;
            case R.id.siv_trading_record:
                startActivity2(TransRecordActivity.class);
                break;
            case R.id.siv_discount_coupon:
                startActivity2(DiscountCouponActivity.class);
                break;
            case R.id.siv_invoice_address:
                startActivity2(InvoiceAddressActivity.class);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_wallet_info:
                WebViewActivity.start(this,
                        "https://www.hotelapp.example/protocol_web/account_that.html","账户说明");
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads the balance when the activity is brought back with a new intent.
        loadBalance();
    }

    private void loadBalance() {
        if (presenter == null) {
            presenter = new WalletApi();
        }
        showError("");
        presenter.loadWallet(new LifecycleResultCallback<WalletBanlance>(this) {
            @Override
            public void onSuccess(WalletBanlance wallet) {
                // Stored before the views are updated, so a withdraw tap after success sends the
                // fresh value.
                balance = wallet.getBalance();
                hideLoading();
                mTvBalance.setText(formatBalance(wallet.getRechargeBalance()));
                // The cast to int truncates, so 12.9 shows as 12.
                mTvDouezi.setText("爱豆数量: "+(int)wallet.getBalance());
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showMessage(errorMsg);
            }
        });
    }

    private SpannableString formatBalance(double balance) {
        // String.valueOf keeps Java's double text, so 100 becomes "100.0" and 0.5 stays "0.5".
        String realBalance = String.valueOf(balance);
        SpannableString spannableString = new SpannableString(String.format(mBalanceFormat,
                realBalance));
        // The formatted string must be at least 6 characters long; the first six stay normal size
        // and the rest are drawn 2.3 times larger.
        spannableString.setSpan(new RelativeSizeSpan(2.3f), 6, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RECHARGE:
                // A recharge screen closed any other way, for example with Back, does not trigger
                // a reload.
                if (resultCode == RechargeActivity.RECHARGE_RESULT_CODE) {
                    loadBalance();
                }
                break;
            case REQUEST_WITHDRAW:
                // Withdraw triggers a reload whatever result code it returns.
                loadBalance();
                break;
        }
    }
}
