/*
 * Shows one wallet transaction that another screen passes in as a Parcelable through start.
 * readIntentExtras fills the amount, time, order number, payment channel and a fixed success
 * status. The transaction's flag then picks a type label. For flags 1 to 3, addInfoRow appends
 * label/value rows to mLinPayInfo. For flags 4 and 5, resetPayInfoMargin removes that container's
 * top margin instead.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Transaction;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.cyvivo.library.widget.EditItemView;

import java.util.Date;

/**
 * 交易详情页面
 */
public class TradeDetailActivity extends BaseTitleActivity {

    /**
     * Filled from the intent extra in readIntentExtras; it must be present, since every field
     * below reads from it without a null check.
     */
    private Transaction.TransactionDetails details;

    @BindView(R.id.eiv_trade_sum) EditItemView mEivTradeSum;
    @BindView(R.id.tv_pay_type) TextView mTvPayType;
    @BindView(R.id.tv_cur_status) TextView mTvCurStatus;
    @BindView(R.id.tv_trade_time) TextView mTvTradeTime;
    @BindView(R.id.tv_pay_way) TextView mTvPayway;
    @BindView(R.id.tv_order_num) TextView mTvOrderNum;
    @BindView(R.id.lin_pay_info) LinearLayout mLinPayInfo;

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.trade_detail);
    }

    /**
     * Shared by start and readIntentExtras; both must use the same key for the details to arrive.
     */
    public static final String KEY_TRANSACTION_DETAILS = "key_transactiondetails";
    /**
     * Puts the details into the intent as a Parcelable extra and opens this screen from the given
     * context.
     */
    public static void start(Context context, Transaction.TransactionDetails transactionDetails) {
        Intent intent = new Intent(context, TradeDetailActivity.class);
        intent.putExtra(KEY_TRANSACTION_DETAILS, transactionDetails);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        details = getIntent().getParcelableExtra(KEY_TRANSACTION_DETAILS);
        EditText editText = mEivTradeSum.getMiddleView();
        // Overrides the item view's own styling so the amount shows at 17sp in the default text
        // color.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        editText.setTextColor(getResources().getColor(R.color.color_default_textcolor));
        // The price is appended after a ¥ sign, so a price of 128 displays as "¥128".
        editText.setText("¥" + details.getPrice());
        // createTime is parsed as epoch milliseconds; a non-numeric string throws
        // NumberFormatException here.
        Date tradeTime = new Date(Long.parseLong(details.getCreateTime()));
        mTvTradeTime.setText(DateUtils2.formatDate(tradeTime, "yyyy/MM/dd HH:mm"));
        mTvOrderNum.setText(details.getId());
        // The channel name comes from StringUtils for the origin code, followed by a fixed suffix.
        mTvPayway.setText(StringUtils.getPaymentChannelName(details.getOrigin()) + "支付");
        // The status text is the same for every transaction and does not come from the details.
        mTvCurStatus.setText("支付成功");
        // Flags outside 1–5 fall through with no type label set and no rows added.
        switch (details.getFlag()) {
            case 1:
                mTvPayType.setText("酒店预订");
                addInfoRow("酒店名称", details.getHotelName());
                addInfoRow("房源名称", details.getRoomName());
                addInfoRow("入住天数", details.getFate() + "天");
                break;
            //红包打赏
            case 2:
                mTvPayType.setText("红包打赏");
                addInfoRow("文章作者", details.getAuthor());
                addInfoRow("打赏文章", details.getTitle());
                break;
            //他人打赏
            case 3:
                mTvPayType.setText("他人打赏");
                addInfoRow("打赏人", details.getRewardPeople());
                addInfoRow("打赏文章", details.getTitle());
                break;
            case 4:
                mTvPayType.setText("账户充值");
                resetPayInfoMargin();
                break;
            case 5:
                mTvPayType.setText("账户充值");
                resetPayInfoMargin();
                break;
        }
    }

    /**
     * The cast requires mLinPayInfo's parent to be a ConstraintLayout; setLayoutParams applies the
     * zero margin.
     */
    private void resetPayInfoMargin() {
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mLinPayInfo.getLayoutParams();
        layoutParams1.topMargin = 0;
        mLinPayInfo.setLayoutParams(layoutParams1);
    }

    private void addInfoRow(String leftTitle, String rightTitle){
        // Inflated without a parent, so the row's root layout attributes are dropped and addView
        // gives it the container's default params.
        View baseView = LayoutInflater.from(this).inflate(R.layout.ll_trade_detail_item, null);
        TextView mTvLeftTitle = (TextView) baseView.findViewById(R.id.tv_left_title);
        TextView mTvRightTitle = (TextView) baseView.findViewById(R.id.tv_right_title);
        mTvLeftTitle.setText(leftTitle);
        mTvRightTitle.setText(rightTitle);
        // Rows appear in the order they are added, so the call order in readIntentExtras sets the
        // display order.
        mLinPayInfo.addView(baseView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail;
    }
}
