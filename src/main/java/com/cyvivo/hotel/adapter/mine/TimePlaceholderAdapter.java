/*
 * Shows one row per Integer item using the user row layout, restyling its right-hand button into a
 * small time label in the vertical-line color, pinned to the top of the user info block. All of
 * this styling is done once in createHolder, and bindPlaceholder sets nothing per item, so rows do
 * not vary with their item.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class TimePlaceholderAdapter extends DataAdapter {
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindPlaceholder((FluentViewHolder) holder, position, (Integer) item);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TimePlaceholderAdapter(Context context) {
        super(context);
    }

    public TimePlaceholderAdapter(Context context, List objects) {
        super(context, objects);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public FluentViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflate2(parent, R.layout.item_user_layout, false);
        TextView tvNotify = (TextView) itemView.findViewById(R.id.tv_right_btn);
        tvNotify.setBackgroundColor(Color.TRANSPARENT);
        tvNotify.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvNotify.setTextColor(context.getResources().getColor(R.color.default_vertical_line_color));
        // The cast assumes tv_right_btn sits in a RelativeLayout; any other parent type makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNotify.getLayoutParams();
        // Aligning to the top and dropping CENTER_VERTICAL moves the label from the middle of the
        // row to the top edge of ll_user_info.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_user_info);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        tvNotify.setLayoutParams(layoutParams);
        tvNotify.setText("17:55");
        return new FluentViewHolder(itemView);
    }

    public void bindPlaceholder(FluentViewHolder holder, int position, Integer month) {
    }
}
