/*
 * Lists transaction records under sticky month headers. Each row builds its text from the record's
 * flag and shows a time and a signed amount. getHeaderId gives all records of the same month one
 * id, and that id groups the rows and decides where dividers go. Headers take the monthly income
 * and expense totals from the Transaction passed to setTransaction, which must be set before any
 * header binds.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Transaction;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.StringUtils;

import java.util.Date;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import sticky.StickyHeaderAdapter;

/**
 * 描述：交易记录
 */
public class TradingRecordAdapter extends DataAdapter<Transaction.TransactionDetails, FluentViewHolder>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Every row reports this single view type, so onCreateViewHolder never has to tell rows
     * apart.
     */
    private static final int VIEW_TYPE_HEADER = 2;
    private String monthPattern;
    private Transaction transaction;

    /**
     * Filled with title, hotel, room and nights; for example title T, hotel H, room R and 2 nights
     * give "TH,R,共2晚".
     */
    private String hotelRecordFormat = "%s%s,%s,共%s晚";
    private String rewardArticleFormat = "%s您打赏了\"%s\"的文章\"%s\"";
    private String rewardedFormat = "%s\"%s\"打赏了你的文章\"%s\"";
    private String plainFormat = "%s";

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public TradingRecordAdapter(Context context) {
        super(context);
    }

    public void convert(FluentViewHolder holder, int position, Transaction.TransactionDetails item) {
        // Flags 4 and 5 replace this title with the payment channel name plus a suffix. A flag
        // outside 1 to 5 leaves content null.
        String title = StringUtils.getTransactionTypeName(item.getFlag());
        String content = null;
        switch (item.getFlag()) {
            case 1:
                content = String.format(hotelRecordFormat, title, item.getHotelName(), item.getRoomName(), item.getFate());
                break;
            case 2:
                content = String.format(rewardArticleFormat, title, item.getAuthor(), item.getTitle());
                break;
            case 3:
                content = String.format(rewardedFormat, title, item.getRewardPeople(), item.getTitle());
                break;
            case 4:
                title = StringUtils.getPaymentChannelName(item.getOrigin()) + "充值";
                content = String.format(plainFormat, title);
                break;
            case 5:
                title = StringUtils.getPaymentChannelName(item.getOrigin()) + "提现";
                content = String.format(plainFormat, title);
                break;
        }
        holder.setText4(R.id.tv_record_content, content);
        // createTime holds epoch milliseconds as a string and is parsed with Long.parseLong.
        holder.setText4(R.id.tv_record_time, DateUtils2.formatDate(new Date(Long.parseLong(item.getCreateTime())), "yyyy/MM-dd HH:mm"));
        // Flags 3 and 4 get a plus sign and all others a minus, so a price of 10 with flag 4 shows
        // as +10.
        String type = item.getFlag() == 3 || item.getFlag() == 4 ? "+" : "-";
        holder.setText4(R.id.tv_money, type + item.getPrice());

        // The divider is hidden on the last row and on the last row of each month. For example,
        // the final March record before an April record has no line, since a new header follows.
        if (position == getItemCount() - 1) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            if (getHeaderId(position) != getHeaderId(position + 1)) {
                holder.findView(R.id.line).setVisibility(View.INVISIBLE);
            } else {
                holder.findView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }

    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate2(parent, R.layout.item_trading_record, false);
        return new FluentViewHolder(view);
    }

    /**
     * Formats the record's time to year and month, then parses it back. Any two records in the
     * same month therefore get the same id, the time of that month's start.
     */
    @Override
    public long getHeaderId(int position) {
        Transaction.TransactionDetails item = getItem(position);
        return DateUtils2.parseDate(DateUtils2.formatDate(new Date(Long.parseLong(item.getCreateTime())), "yyyy年MM月"), "yyyy年MM月").getTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_month_record, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Needs transaction to be non-null. The first summary whose month text equals the record's
        // month fills the header; with no match, the header texts are left as they were.
        final HeaderViewHolder holder = (HeaderViewHolder) viewholder;
        Transaction.TransactionDetails item = getItem(position);

        for (Transaction.TransactionDetailsTime time : transaction.getTransactionDetailsTime()) {
            if (DateUtils2.formatDate(new Date(Long.parseLong(item.getCreateTime())), "yyyy年MM月").equals(time.getCreateTime())) {
                holder.tvDisburse.setText("支出¥" + time.getPay());
                holder.tvIncome.setText("收入¥" + time.getIncome());
                holder.tvMonthTime.setText(time.getCreateTime());
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_HEADER;
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor through the binding class
     * for this holder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_month_time)
        public TextView tvMonthTime;

        @BindView(R.id.tv_income)
        public TextView tvIncome;//收入

        @BindView(R.id.tv_disburse)
        public TextView tvDisburse;//支出

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
