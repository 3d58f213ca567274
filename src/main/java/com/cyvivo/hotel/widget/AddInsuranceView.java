/*
 * Compound view showing a coverage-limit line above a vertical RecyclerView of InsuranceInfo items
 * backed by an InsuranceAdapter. Every constructor runs initView, which must finish before any
 * public method because each one delegates to the adapter it creates. Callers fill the list
 * through addInsurance or setInsurances and attach the adapter's add and item-click listeners
 * through the two setters.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hotel.adapter.InsuranceAdapter;
import app.widget.LinearDividerDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;
import com.cyvivo.hotel.util.DensityUtils;

import java.util.List;

public class AddInsuranceView extends LinearLayout {

    private InsuranceAdapter adapter;
    private Context           context;

    @BindView(R.id.tv_coverage_limit)
    TextView       tvCoverageLimit;
    @BindView(R.id.rcy_insurance_list)
    RecyclerView   rcyInsuranceList;

    public AddInsuranceView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AddInsuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AddInsuranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly, and ButterKnife
     * binds against that inflated child, so tvCoverageLimit and rcyInsuranceList are usable only
     * after addView and bind. Rows are separated by a 1dp divider in line_color.
     */
    private void initView() {
        View insuranceView = LayoutInflater.from(context).inflate(R.layout.vw_insurance_list,
                this, false);
        addView(insuranceView);
        ButterKnife.bind(this, insuranceView);
        tvCoverageLimit.setText(getResources().getString(R.string.coverage_hint, " 10万"));
        LinearLayoutManager linearManager = new LinearLayoutManager(context);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyInsuranceList.setLayoutManager(linearManager);
        adapter = new InsuranceAdapter(context);
        rcyInsuranceList.setAdapter(adapter);
        rcyInsuranceList.addItemDecoration(new LinearDividerDecoration(context, getResources().getColor(
                R.color.line_color), DensityUtils.dp2px(context, 1.0F), true));
    }

    /**
     * Appends one item and refreshes every row with notifyDataSetChanged.
     */
    public void addInsurance(InsuranceInfo item) {
        adapter.addItem(item);
        adapter.notifyDataSetChanged();
    }

    public void clearInsurances() {
        adapter.clear();
    }

    /**
     * Replaces the adapter's data with insuranceList and refreshes all rows.
     */
    public void setInsurances(List<InsuranceInfo> insuranceList) {
        adapter.setData(insuranceList);
        adapter.notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnClickListener listener) {
        adapter.setOnAddClickListener(listener);
    }

    public void setOnSubViewClickListener(ItemClickListener<InsuranceInfo> listener) {
        adapter.setOnSubViewClickListener(listener);
    }

}
