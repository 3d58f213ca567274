/*
 * Lets the user enter an amount to draw from a balance handed in by the caller, pick one of two
 * payout channels by checkbox, and go on to the verification screen. The balance from the intent
 * caps the amount field through an input filter and feeds a "balance after" line that is redrawn
 * on each edit. Bind state for each channel comes from the application's stored oauth list, and
 * the checkbox handler combines it with the selection to show a bind prompt or enable the withdraw
 * button. Tapping the prompt opens the account screen for a result, and a result code of 1000
 * reloads the bind state and applies it again to the chosen channel.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.module.mine.setting.AccountSafeActivity;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;
import app.base.view.DataView;
import utils.ActivityNavigator;

import java.util.List;

public class WithDrawActivity extends BaseTitleActivity implements DataView<Object> {

    /**
     * Intent key the caller must fill with the balance as a double; readIntentExtras falls back to
     * 0 when it is absent.
     */
    public static final String EXTRA_BALANCE = "balance";
    /**
     * Request code for the account screen; onActivityResult only reacts when this code comes back.
     */
    private static final int REQUEST_BIND_ACCOUNT = 9999;
    /**
     * Renders the balance with two decimals after a fixed prefix, so 3.5 shows as 3.50.
     */
    private static final String BALANCE_FORMAT = "\u00a5%1$.2f";

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_withdraw_money)
    TextView mTvWithdrawMoney;
    @BindView(R.id.et_withdraw_money)
    EditText mEtWithdrawMoney;
    @BindView(R.id.tv_withdraw_balance)
    TextView mTvWithdrawBalance;
    @BindView(R.id.tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.tv_wx_pay)
    TextView mTvWxPay;
    @BindView(R.id.tv_no_bind_account)
    TextView mTvNoBindAccount;
    @BindView(R.id.cb_wx)
    CheckBox mCbWxPay;
    @BindView(R.id.cb_alipay)
    CheckBox mCbAlipay;
    @BindView(R.id.tv_withdraw)
    TextView mBtnWithDraw;
    @BindString(R.string.withdraw_format)
    String mWithdrawMoneyFormat;
    @BindString(R.string.after_withdraw_balance)
    String mWithdrawBalanceFormat;
    @BindString(R.string.no_bind_account)
    String mNoBindStrFormat;

    /**
     * Upper bound for the amount field and base for the "balance after" text; set once from the
     * intent.
     */
    private double balance;
    /**
     * These two flags are only ever set to true, by refreshBindStatus, and are read when a
     * checkbox changes or a bind result returns.
     */
    private boolean hasWxBind;
    private boolean hasAlipayBind;
    private Animation shakeAnimation;
    /**
     * 1 when cb_wx was last checked, 3 for cb_alipay, 0 until either is picked; passed on as the
     * channel to the verify screen.
     */
    private int payType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initData() {
        setTitleWithBack("\u7231\u8c46");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("\u8bf4\u660e");
        // The right-hand title button opens a web page with the service terms in WebViewActivity.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(WithDrawActivity.this, "https://www.app.example/protocol_web/beans_pay.html",
                        "\u7231\u8c46\u8d2d\u4e70\u670d\u52a1\u534f\u8bae");
            }
        });
    }

    @Override
    protected void readIntentExtras() {
        // Bound views are used from here on, so the binding class must already have filled them.
        balance = getIntent().getDoubleExtra(EXTRA_BALANCE, 0);
        mTvBalance.setText(String.format(BALANCE_FORMAT, balance));
        // Colors only the last character of the format string, the range from length-1 to length.
        mTvWithdrawMoney.setText(highlightText(mWithdrawMoneyFormat, mWithdrawMoneyFormat.length() - 1, mWithdrawMoneyFormat.length(),
                R.color.colorPrimary));
        // Rejects any edit that would push the typed amount above the balance.
        mEtWithdrawMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                        StringBuffer temp = new StringBuffer();
                        temp.replace(0, temp.length(), "");
                        temp.append(spanned);
                        // Builds the text as it would read after the edit: the current text with
                        // the range i2..i3 replaced by the inserted slice i..i1.
                        temp.replace(i2, i3, charSequence.subSequence(i, i1).toString());
                        if (StringUtils.isNumeric(temp.toString())) {
                            double inputValue = Double.parseDouble(temp.toString());
                            // Returning an empty string drops the insertion; with balance 50 and
                            // "49" in the field, typing "0" gives 490, which is refused.
                            if (inputValue > balance) {
                                return "";
                            }
                        }
                        // Text that StringUtils.isNumeric does not accept is let through
                        // unchecked; startWithdraw rejects it later.
                        return charSequence;
                    }
                },
        });
        mEtWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringBuffer temp = new StringBuffer();
                temp.replace(0, temp.length(), "");
                temp.append(editable.toString());

                if (StringUtils.isNumeric(temp.toString())) {
                    double inputValue = Double.parseDouble(temp.toString());
                    // Shows what would be left, e.g. balance 50 and input 20 shows 30 in
                    // mWithdrawBalanceFormat.
                    mTvWithdrawBalance.setText(String.format(mWithdrawBalanceFormat, balance - inputValue));

                    // This prompt is shown on every numeric edit while the balance is below 1.
                    if (balance < 1) {
                        showMessage("\u91d1\u989d\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5151\u6362\u54e6~");
                    }
                } else {
                    // Clearing the field restores the full balance; other non-numeric text leaves
                    // the last shown value in place.
                    if (editable.length() == 0) {
                        mTvWithdrawBalance.setText(String.format(mWithdrawBalanceFormat, balance));
                    }
                }
            }
        });
        mEtWithdrawMoney.requestFocus();
        // Keeps the soft keyboard open so the focused amount field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mTvWithdrawBalance.setText(String.format(mWithdrawBalanceFormat, balance));
        mTvAlipay.setText(getText(R.string.alipay));
        mTvWxPay.setText(getText(R.string.weixin));
        refreshBindStatus();
    }

    /**
     * Reloads which payout accounts are bound.
     */
    private void refreshBindStatus() {
        // Reads the app-wide oauth list; oauthId 2 marks the wx channel as bound and 4 the alipay
        // channel.
        List<LoginResponse.UserOauthsInfo> oauthInfos = MyApplication.getInstance().getOauthInfos();
        if (oauthInfos != null && oauthInfos.size() > 1) {
            for (LoginResponse.UserOauthsInfo info : oauthInfos) {
                switch (info.oauthId) {
                    case 2:
                        hasWxBind = true;
                        break;
                    case 4:
                        hasAlipayBind = true;
                        break;
                }
            }
        }
        // Colors the last four characters of the no-bind prompt as a link-like tail.
        mTvNoBindAccount.setText(highlightText(mNoBindStrFormat, mNoBindStrFormat.length() - 4, mNoBindStrFormat.length(),
                R.color.light_blue_3));
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_trans_shake);
    }

    @OnClick({R.id.tv_no_bind_account, R.id.tv_withdraw})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_bind_account:
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_need_notify_bind_status", true);
                // The reply is handled in onActivityResult under REQUEST_BIND_ACCOUNT.
                ActivityNavigator.startForResult(this, AccountSafeActivity.class, bundle, REQUEST_BIND_ACCOUNT);
                break;
            case R.id.tv_withdraw:
                startWithdraw();
                break;
        }
    }

    private void startWithdraw() {
        String money = mEtWithdrawMoney.getText().toString();
        // Empty or non-numeric amounts stop here with a message and nothing is started.
        if (TextUtils.isEmpty(money) || !StringUtils.isNumeric(money)) {
            showMessage(getString(R.string.input_right_money));
            return;
        }
        List<LoginResponse.UserOauthsInfo> oauthInfos = MyApplication.getInstance().getOauthInfos();
        if (oauthInfos != null) {
            for (LoginResponse.UserOauthsInfo info : oauthInfos) {
                // The verify screen is started for each entry with oauthId 1, using its openId as
                // the phone; with no such entry, or a null list, the tap does nothing.
                if (info.oauthId == 1) {
                    WithDrawVerifyActivity.start(this, info.openId, payType, Double.parseDouble(money));
                }
            }
        }
    }

    @OnCheckedChanged({R.id.cb_wx, R.id.cb_alipay})
    protected void onCheckedChange(CompoundButton v, boolean checked) {
        switch (v.getId()) {
            case R.id.cb_wx:
                if (checked) {
                    payType = 1;
                    // Unchecking the other box fires this handler again for it, which hides the
                    // prompt and disables the button; the two lines below must run after it so the
                    // current channel's state wins.
                    mCbAlipay.setChecked(false);
                }

                // Prompt is visible only when this box is checked and its channel is unbound; the
                // button is enabled only when checked and bound.
                mTvNoBindAccount.setVisibility(!checked | hasWxBind ? View.GONE : View.VISIBLE);
                mBtnWithDraw.setEnabled(!checked | !hasWxBind ? false : true);
                break;
            case R.id.cb_alipay:
                if (checked) {
                    payType = 3;
                    mCbWxPay.setChecked(false);
                }

                mTvNoBindAccount.setVisibility(!checked | hasAlipayBind ? View.GONE : View.VISIBLE);
                mBtnWithDraw.setEnabled(!checked | !hasAlipayBind ? false : true);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the text in a SpannableString and colors the range from highLightStart up to
     * highLightEnd with the given color resource.
     */
    private SpannableString highlightText(String sourceText, int highLightStart, int highLightEnd, @ColorRes int colorResId) {
        SpannableString spannableString = new SpannableString(sourceText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(colorResId));
        spannableString.setSpan(foregroundColorSpan, highLightStart, highLightEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1000 from the account screen triggers a reload; any other result leaves
        // the screen as it was.
        if (requestCode == REQUEST_BIND_ACCOUNT && resultCode == 1000) {
            refreshBindStatus();
            // payType 3 uses the alipay flag; any other value, including 0 before a box is picked,
            // uses the wx flag.
            if (payType == 3) {
                mTvNoBindAccount.setVisibility(hasAlipayBind ? View.GONE : View.VISIBLE);
                mBtnWithDraw.setEnabled(hasAlipayBind);
            } else {
                mTvNoBindAccount.setVisibility(hasWxBind ? View.GONE : View.VISIBLE);
                mBtnWithDraw.setEnabled(hasWxBind);
            }
        }
    }

    @Override
    public void showData(Object o) {

    }

}
