/*
 * Shows the result of a withdrawal: start packs the amount and channel type into an intent, and
 * readIntentExtras builds a message with the amount colored red, plus a button back to
 * WalletActivity. Type 1 is named with the weixin string and any other value with the alipay
 * string.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class WithDrawSuccessActivity extends BaseTitleActivity {

    private static final String KEY_MONEY = "key_money";
    private static final String KEY_WITHDRAW_TYPE = "key_withdraw_type";
    @BindView(R.id.tv_withdraw_success)
    TextView mTvMsg;

    public static void start(Context context, double money, int withDrawType) {
        Intent intent = new Intent(context, WithDrawSuccessActivity.class);
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra(KEY_WITHDRAW_TYPE, withDrawType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.withdraw);
    }

    @Override
    protected void readIntentExtras() {
        findViewById(R.id.tv_return_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(WalletActivity.class);
            }
        });

        // Both extras default to 0, so a missing type is named with the alipay string.
        double withdrawMoney = getIntent().getDoubleExtra(KEY_MONEY, 0);
        int withdrawType = getIntent().getIntExtra(KEY_WITHDRAW_TYPE, 0);
        SpannableString spannableString =
                StringUtils.applyColorSpan(getString(R.string.withdraw_to_format, withdrawMoney, getWithdrawTypeName(withdrawType))
                , 2, String.valueOf(withdrawMoney).length() + 4, Color.RED);
        mTvMsg.setText(spannableString);
    }

    private String getWithdrawTypeName(int withdrawType) {
        return withdrawType == 1 ? getString(R.string.weixin) : getString(R.string.alipay);
    }
}
