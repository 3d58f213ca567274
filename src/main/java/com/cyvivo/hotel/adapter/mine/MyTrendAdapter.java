/*
 * Lists a user's trend entries, one row per MyTrend, each showing the day and month of its
 * creation time and a nested vertical list of its TrendInfo items. The constructor requires the
 * context to implement ItemClickListener, because bindMyTrend later casts the context to that type
 * and hands it to each nested TrendInfoAdapter for more-button clicks. createHolder attaches the
 * nested list's divider once per row view, while bindMyTrend gives the nested list a new layout
 * manager and adapter on every bind.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.module.talrolin.DynamicDetailActivity;
import com.cyvivo.hotel.util.DensityUtils;
import com.cyvivo.hotel.widget.ItemClickListener;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.LinearDividerDecoration;
import app.widget.OnItemClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyTrendAdapter extends DataAdapter {
    private boolean showTitle;

    public MyTrendAdapter(Context context, boolean showTitle) {
        super(context);
        this.showTitle = showTitle;
        // The host context handles clicks on the more button of each trend
        if (!(context instanceof ItemClickListener)) {
            throw new IllegalStateException("");
        }
    }

    public MyTrendAdapter(Context context) {
        this(context, true);
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindMyTrend((FluentViewHolder) holder, position, (MyTrend) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindMyTrend(FluentViewHolder holder, int position, MyTrend myTrend) {
        RecyclerView recyclerView = holder.findView(R.id.rcy_my_dynamic);
        final List<MyTrend.TrendInfo> trendInfo = myTrend.getTrendInfo();
        // A null or empty list hides the nested list, so a recycled row shows none of the previous
        // entry's items.
        if (trendInfo == null || trendInfo.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false));
            TrendInfoAdapter infoAdapter = new TrendInfoAdapter(context, trendInfo);
            // This cast relies on the instanceof check in the constructor.
            infoAdapter.setOnMoreClickListener((ItemClickListener) context);
            infoAdapter.setOnItemClickListener(new OnItemClickListener<MyTrend.TrendInfo>() {
                @Override
                public void onItemClick(View view, int index, MyTrend.TrendInfo trendInfo) {
                    DynamicDetailActivity.launch(context,
                            String.valueOf(trendInfo.getContentId()));
                }
            });
            recyclerView.setAdapter(infoAdapter);
        }
        // createTime holds epoch milliseconds as a string; a null or non-numeric value makes
        // parseLong throw NumberFormatException.
        Date date = new Date(Long.parseLong(myTrend.getCreateTime()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so a March timestamp yields 2 and is shown as 3月.
        int month = calendar.get(Calendar.MONTH) + 1;
        holder.setText4(R.id.tv_date, day + "");
        holder.setText4(R.id.tv_month, month +"月");
    }

    public FluentViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflate2(parent, R.layout.item_mine_dynamic, false);

        FluentViewHolder holder = new FluentViewHolder(itemView);
        RecyclerView recyclerView = holder.findView(R.id.rcy_my_dynamic);
        // The divider is added here rather than in bindMyTrend so that rebinding a recycled row
        // doesn't stack another divider each time.
        recyclerView.addItemDecoration(new LinearDividerDecoration(context,
                Color.WHITE, DensityUtils.dpToPx(context, 10.0F)));
        return holder;
    }
}
