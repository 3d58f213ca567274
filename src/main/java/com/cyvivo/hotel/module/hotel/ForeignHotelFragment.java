/*
 * Shows two lists on one screen: hot foreign cities in a horizontal RecyclerView and recommended
 * hotels in a vertical one. loadData asks the presenter for both data sets, and the presenter
 * answers through showData and onSecondDataLoaded. Each callback sets its own loaded flag and
 * installs a fresh adapter. The content state is set only once both flags are true, so the order
 * in which the two answers arrive does not matter.
 */
package com.cyvivo.hotel.module.hotel;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.hotel.adapter.ForeignHotCityAdapter;
import app.hotel.adapter.ForeignRecommendAdapter;

import app.mvp.hotel.ItemView;

import butterknife.BindView;

import hotel.presenter.HotelDataContract;
import hotel.presenter.HotelDataPresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.ForeignHotCity;
import com.cyvivo.hotel.data.bean.hotel.ForeignRecommendHotel;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.library.base.module.StateFragment;

import app.widget.LinearDividerDecoration;

import java.util.List;

public class ForeignHotelFragment extends StateFragment implements ItemView<List<ForeignHotCity>, List<ForeignRecommendHotel>> {

    /**
     * Horizontal list of hot cities, filled in showData.
     */
    @BindView(R.id.rv_hotel_hot_list)
    RecyclerView rcyHotelHotList;
    /**
     * Vertical list of recommended hotels, filled in onSecondDataLoaded.
     */
    @BindView(R.id.rv_hotel_foreign_list)
    RecyclerView rcyhotelSpeList;
    private ForeignHotCityAdapter hotAdapter;
    private ForeignRecommendAdapter foreignAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_abroad_hotel;
    }

    @Override
    protected void initView() {
        showContent();
    }

    private HotelDataContract presenter;
    /**
     * Each flag is set by its own callback and never reset here, so after both first loads, every
     * later callback sets the content state again.
     */
    private boolean hotLoaded;
    private boolean foreignLoaded;

    @Override
    protected void onLazyLoad() {

    }

    /**
     * 其他设置
     */
    @Override
    protected void initData() {
        Integer[] arr = new Integer[]{R.mipmap.ic_launch_banner, R.mipmap.ic_launch_banner, R.mipmap.ic_launch_banner, R.mipmap
                .ic_launch_banner, R.mipmap.ic_launch_banner, R.mipmap.ic_launch_banner, R.mipmap.ic_launch_banner};
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Hot cities scroll sideways; the recommendation list below keeps the default vertical
        // orientation.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyHotelHotList.setLayoutManager(layoutManager);
        // Both lists get the same light-grey divider, 14dp converted to pixels for the device
        // density.
        rcyHotelHotList.addItemDecoration(new LinearDividerDecoration(getActivity(), Color.parseColor("#F0F0F0"),
                DensityUtil.dp2px(getActivity(), 14.0F)));
        // With nested scrolling turned off, the list does not share scroll events with an
        // enclosing scrolling parent.
        rcyHotelHotList.setNestedScrollingEnabled(false);

        rcyhotelSpeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyhotelSpeList.addItemDecoration(new LinearDividerDecoration(getActivity(), Color.parseColor("#F0F0F0"),
                DensityUtil.dp2px(getActivity(), 14.0F)));
        rcyhotelSpeList.setNestedScrollingEnabled(false);
        // The first load is sent with an empty parameter.
        loadData("");
    }

    /**
     * Creates the presenter on first use and then fires both requests without waiting. The results
     * come back separately through showData and onSecondDataLoaded.
     */
    public void loadData(String param) {
        if (presenter == null) {
            presenter = new HotelDataPresenter(this);
        }
        presenter.requestHotCities(param);
        presenter.requestRecommendHotels(param);
    }

    private void checkBothLoaded() {
        // The non-short-circuit & evaluates both flags, and the result goes into the inherited
        // dataLoaded field. For example, if the hot cities arrive first, the result is true &
        // false, which is false and does nothing. When the hotels arrive, it becomes true and the
        // content state is set.
        dataLoaded = hotLoaded & foreignLoaded;
        if (dataLoaded)
            setState(STATE_CONTENT);
    }

    @Override
    public void showData(List<ForeignHotCity> data) {
        hotLoaded = true;
        checkBothLoaded();
        // A new adapter replaces the old one on every callback, so the list shows exactly the
        // latest data.
        rcyHotelHotList.setAdapter(hotAdapter = new ForeignHotCityAdapter(getActivity(), data));
    }

    /**
     * The presenter's "show loading" call; a fragment shows its loading dialog.
     */
    @Override
    public void showError(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void onSecondDataLoaded(List<ForeignRecommendHotel> data) {
        foreignLoaded = true;
        checkBothLoaded();
        // Same pattern as showData, for the second data set.
        rcyhotelSpeList.setAdapter(foreignAdapter = new ForeignRecommendAdapter(getActivity(), data));
    }
}
