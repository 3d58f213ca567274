/*
 * Checks TransRecordActivity as user 1: the first page of 20 records newest first, the month
 * header the adapter builds for the top row, a second page that brings the count to 25, and the
 * detail screen a record opens. Rows are read by adapter position through view holders, since only
 * rows that have been laid out exist as views.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.mine.TradingRecordAdapter;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TransRecordActivity: records paged newest first under month headers; a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class TransRecordActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void recordsPageUnderMonthHeadersAndOpenTheirDetail() {
        WalletActivityTest.login("13800000001");
        TransRecordActivity activity = Robolectric.buildActivity(TransRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TradingRecordAdapter adapter = (TradingRecordAdapter) list.getAdapter();
        Ui.waitFor(() -> adapter.getItemCount() == 20);
        // Newest first: a WeChat recharge (income), then a reward, ..., the fourth a hotel booking.
        List<String> row = Ui.texts(list.getChildAt(0));
        assertTrue(row.toString(), row.contains("微信充值") && row.contains("+200.0"));
        // Scrolling first makes position 3 laid out, so its view holder exists before its texts
        // are read.
        list.scrollToPosition(3);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        row = Ui.texts(list.findViewHolderForAdapterPosition(3).itemView);
        assertTrue(row.toString(), row.contains("酒店预订悦榕庄,豪华大床房,共2晚") && row.contains("-429.0"));

        // The header the decoration draws over the first row: its month and that month's totals.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(new FrameLayout(activity));
        adapter.onBindHeaderViewHolder(header, 0);
        List<String> head = Ui.texts(header.itemView);
        assertEquals("2026年11月", head.get(0));
        assertTrue(head.toString(), head.get(1).startsWith("支出¥") && head.get(2).startsWith("收入¥"));
        // Positions 9 and 10 get different header ids, so a month boundary falls between them.
        assertTrue(adapter.getHeaderId(9) != adapter.getHeaderId(10));

        Ui.pullUpAtEnd(list, activity.findViewById(R.id.srl_refresh));
        // The second page adds 5 records, taking 20 to 25.
        Ui.waitFor(() -> adapter.getItemCount() == 25);

        // The booking still sits at position 3 after paging, so its detail is expected to show 悦榕庄
        // and, for 共2晚, 2天.
        list.scrollToPosition(3);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        TradeDetailActivity trade = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        List<String> texts = Ui.texts(trade.findViewById(R.id.lin_pay_info));
        assertTrue(texts.toString(), texts.contains("悦榕庄") && texts.contains("2天"));
        assertEquals("支付宝支付", Ui.texts(trade.findViewById(R.id.tv_pay_way)).get(0));
    }
}
