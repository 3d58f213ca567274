/*
 * Implements the recharge screen: the user types an amount, ticks one of two payment check boxes,
 * and taps recharge, which hands the parsed amount and a pay-type code to a RechargePresenter. The
 * presenter is created in readIntentExtras and released in onDestroy. When it reports back through
 * showData, the screen waits 500 ms, sets RECHARGE_RESULT_CODE as its result and closes.
 * WalletActivity watches for that code to reload its balance.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.account.PayView;
import app.account.RechargePresenter;

import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class RechargeActivity extends BaseTitleActivity implements DataView<Object> {

    /**
     * 成功后通知上一个页面的resultCode
     */
    public static final int RECHARGE_RESULT_CODE = 1000;

    @BindView(R.id.tv_withdraw_money) TextView mTvMoney;
    @BindView(R.id.et_money) EditText mEtMoney;
    @BindView(R.id.cb_wx) CheckBox mCbWxPay;
    @BindView(R.id.cb_alipay) CheckBox mCbAlipay;

    /**
     * Template for the amount label; buildMoneyText recolors only its last character.
     */
    @BindString(R.string.money_format) String mMoneyFormat;

    /**
     * Declared as PayView but built as a RechargePresenter in readIntentExtras; onDestroy
     * dereferences it, so it must be set by then.
     */
    private PayView presenter;

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.recharge);
    }

    @Override
    protected void readIntentExtras() {
        mTvMoney.setText(buildMoneyText());
        // This activity is passed for both constructor arguments, so the presenter can call
        // showData here.
        presenter = new RechargePresenter(this,this);
        mEtMoney.requestFocus();
        // Paired with the focus request above so the keyboard is already up for the amount field
        // when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        findViewById(R.id.tv_recharge_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(RechargeActivity.this,
                        "https://www.hotelapp.example/protocol_web/account_pay.html",
                        "账户充值服务协议");
            }
        });
    }

    @OnClick(R.id.tv_recharge)
    protected void toRecharge(View view) {
        String sMoney = mEtMoney.getText().toString();
        // Rejects empty input and anything StringUtils.isNumeric refuses before any payment box is
        // looked at, so Double.parseDouble below only sees accepted text.
        if (TextUtils.isEmpty(sMoney) || !StringUtils.isNumeric(sMoney)) {
            showMessage(getString(R.string.input_right_money));
            return;
        }
        boolean goAlipay = mCbAlipay.isChecked();
        boolean goWxpay = mCbWxPay.isChecked();
        int payType = -1;
        // Alipay is tested first, so it would win if both boxes were ever ticked; onCheckedPayWay
        // normally keeps at most one ticked.
        if (goAlipay) {
            payType = 3;
        } else if (goWxpay) {
            payType = 1;
        }
        // -1 survives only when neither box is ticked.
        if (payType == -1) {
            showMessage(getString(R.string.please_select_paytype));
            return;
        }
        // For example, input "50" with the Alipay box ticked sends 50.0 with pay type 3; the cb_wx
        // box would send pay type 1.
        presenter.recharge(Double.parseDouble(sMoney), payType);
    }

    @OnCheckedChanged({R.id.cb_wx, R.id.cb_alipay})
    protected void onCheckedPayWay(CompoundButton view, boolean isChecked) {
        // Ticking one box unticks the other, but unticking leaves the other alone, so both can end
        // up unticked, which toRecharge reports as a missing pay type.
        switch (view.getId()) {
            case R.id.cb_alipay:
                if (isChecked) {
                    // setChecked(false) fires this listener again with isChecked false, which
                    // changes nothing, so the two boxes cannot loop.
                    mCbWxPay.setChecked(false);
                }
                break;
            case R.id.cb_wx:
                if (isChecked) {
                    mCbAlipay.setChecked(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    private SpannableString buildMoneyText() {
        SpannableString spannableString = new SpannableString(mMoneyFormat);
        // The span runs from length-1 to length, covering only the final character; for a
        // 5-character template that is 4..5. The template must be non-empty for the start index to
        // be valid.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                mMoneyFormat.length() - 1, mMoneyFormat.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void showData(final Object data) {
        // The result data is ignored; the delay holds the screen for 500 ms on the thread that
        // created this Handler before closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // WalletActivity reloads the balance only when it sees this exact code for its
                // recharge request.
                setResult(RECHARGE_RESULT_CODE);
                finish();
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
