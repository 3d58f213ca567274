/*
 * Checks the user's phone before a withdrawal goes through. On opening, readIntentExtras reads
 * phone, channel and amount, shows the phone's last four characters, sends a code through the
 * presenter and starts the resend countdown. Submitting sends phone, code, amount and channel to
 * the presenter; showData then opens the success screen, and finishLoading and onDestroy stop the
 * countdown.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.library.base.module.BaseTitleActivity;
import app.countdown.SendCodeTimer;
import app.base.view.ProgressView;

/**
 * 爱豆兑换验证手机号
 */
public class WithDrawVerifyActivity extends BaseTitleActivity implements ProgressView<Object> {
    private static final String KEY_PHONE = "key_phone";
    private static final String KEY_WITHDRAW_TYPE = "key_withdraw_type";
    private static final String KEY_MONEY = "key_money";
    @BindView(R.id.tv_desc1)
    TextView mTvDesc;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_auth_code)
    TextView mEtAuthCode;
    private String phone;
    private SendCodeTimer codeTimer;
    /**
     * Created in readIntentExtras, so the click handlers depend on that method having run first.
     */
    private WithdrawVerifyPresenter presenter;
    private int withdrawType;
    private double money;

    public static void start(Context context, String phone, int withdrawType, double money) {
        Intent intent = new Intent(context, WithDrawVerifyActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_WITHDRAW_TYPE, withdrawType);
        intent.putExtra(KEY_MONEY, money);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_verify;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.withdraw_verify);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        phone = intent.getStringExtra(KEY_PHONE);
        withdrawType = intent.getIntExtra(KEY_WITHDRAW_TYPE, 0);
        money = intent.getDoubleExtra(KEY_MONEY, 0);

        // Null or empty phone shows an empty tail; otherwise only the last four characters appear.
        String phoneStr = TextUtils.isEmpty(phone) ? "" : phone.substring(phone.length() - 4);
        mTvDesc.setText(getString(R.string.id_verify_des1, phoneStr));
        codeTimer = new SendCodeTimer(mTvGetCode, 60000, 1000);
        presenter = new WithdrawPresenter(this);
        // A code is sent as soon as the screen opens, and the countdown starts with it.
        presenter.sendVerifyCode(phone);
        codeTimer.start();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_apply_withdraw})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                presenter.sendVerifyCode(phone);
                codeTimer.start();
                break;
            case R.id.tv_apply_withdraw:
                submitWithdraw();
                break;
        }
    }

    private void submitWithdraw() {
        String authcode = mEtAuthCode.getText().toString();

        // An empty code gets a message and no request is made.
        if (TextUtils.isEmpty(authcode)) {
            showMessage(getString(R.string.input_auth_code));
            return;
        }
        // withdrawType carries the payType chosen on the amount screen, 1 or 3, as the channel id.
        presenter.applyWithdraw(phone, authcode, money, withdrawType);
    }

    @Override
    public void finishLoading() {
        // cancel stops the countdown and onFinish is then called by hand, so its finishing work
        // runs now rather than when the count runs out.
        codeTimer.cancel();
        codeTimer.onFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeTimer.cancel();
        codeTimer.onFinish();
    }

    @Override
    public void showData(Object o) {
        // Opens the success screen with the same amount and channel this screen was started with.
        WithDrawSuccessActivity.start(this, money, withdrawType);
    }

}
