/*
 * Hosts a tabbed ViewPager and loads the city list through a presenter that reports back through
 * the DataView callbacks. In the shown setup the pager has a single search fragment. Fragments
 * that want the result register with addListener. Registering, or selecting a page, triggers a
 * load unless that page's fragment already reports its data loaded. When data arrives, showData
 * hands it only to the first registered listener, and the presenter's loading progress is shown as
 * the state of the fragment at index 0. loadPage reads the fragment list built in
 * readIntentExtras, so listeners should register only after that has run.
 */
package com.cyvivo.hotel.module;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import app.base.view.DataView;
import hotel.presenter.CityListPresenter;
import presenter.CityListPresenterImpl;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.module.hotel.InLandSearchFragment;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.cyvivo.library.base.module.StateFragment;
import com.androidkun.xtablayout.XTabLayout;

import app.widget.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitySearchActivity extends BaseTitleActivity
        implements DataView<CityArea> {

    @BindArray(R.array.hotel_classify_array)
    String[] mHotelTitles;

    @BindView(R.id.xtbl_search_top)
    XTabLayout mXtblSearchTop;

    @BindView(R.id.vp_pager)
    ViewPager mViewPager;

    private CityListPresenter presenter;

    private List<OnCitySelectedListener> listeners = new ArrayList<>();

    private List<Fragment> fragments;

    public static final String EXTRA_CITY_CODE = "key_city_code";
    public static final String EXTRA_CITY_NAME = "key_city_name";

    /**
     * Never reassigned in the shown code, so it stays 0 and addListener always loads page 0.
     */
    private int pendingIndex = 0;

    public static final int NO_SELECTION = -1;

    /**
     * A listener already in the list is ignored, so registering it again triggers no reload. A new
     * listener triggers loadPage(0), which asks the presenter for data only if that fragment has
     * none yet.
     */
    public void addListener(OnCitySelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (pendingIndex == 0) {
                loadPage(pendingIndex);
            }
        }
    }

    public interface OnCitySelectedListener {
        void onCitySelected(CityArea cityArea);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.city_search));
        setTitleBackground(getResources().getColor(R.color.colorPrimary));
        titleText.setTextColor(getResources().getColor(R.color.white));
        leftIcon.setImageResource(R.mipmap.icon_return);
    }

    @Override
    protected void readIntentExtras() {
        // The presenter gets this activity as its DataView, so its results come back through
        // showData, showError and hideLoading.
        presenter = new CityListPresenterImpl(this);
        fragments = new ArrayList<>();
        fragments.add(new InLandSearchFragment());
        // Titles from mHotelTitles are paired with the fragments, and the page listener makes each
        // newly selected page load lazily.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                mHotelTitles, fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPage(position);
            }
        });
    }

    /**
     * The tab's custom view must be a TextView; its bold and selected states follow textBold, and
     * its text is reset from mHotelTitles at the tab's position.
     */
    private void updateTabStyle(XTabLayout.Tab tab, boolean textBold) {
        TextView tv = (TextView) tab.getCustomView();
        tv.getPaint().setFakeBoldText(textBold);
        tv.setText(mHotelTitles[tab.getPosition()]);
        // Skips setSelected when the view is already in the wanted state.
        if (tv.isSelected() != textBold)
            tv.setSelected(textBold);
    }

    private void loadPage(int position) {
        // Every page fragment must be a StateFragment. position must be inside the list, which
        // holds one entry here, so only 0 is valid.
        StateFragment fragment = (StateFragment) fragments.get(position);
        if (fragment == null) {
            return;
        }
        if (!fragment.isDataLoaded()) {
            presenter.loadCityList(false);
        }
    }

    @Override
    public void showData(CityArea cityArea) {
        // Only the first listener gets the data, and it is cast to StateFragment, so listeners
        // registered here must be StateFragments. Delivery is skipped once that fragment reports
        // its data loaded, so a repeat result does not replace it.
        if (listeners.size() > 0) {
            OnCitySelectedListener listener = listeners.get(0);
            if (!((StateFragment) listener).isDataLoaded()) {
                listener.onCitySelected(cityArea);
            }
        }
    }

    @Override
    public void showError(String msg) {
        StateFragment fragment = (StateFragment) fragments.get(0);
        fragment.setState(STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        // Assumes fragment 0 exists and is a StateFragment. It switches that page to its content
        // state when the presenter stops loading.
        StateFragment fragment = (StateFragment) fragments.get(0);
        fragment.setState(STATE_CONTENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are null afterwards, so addListener, loadPage and showData must not run after
        // destroy.
        listeners.clear();
        listeners = null;
        fragments.clear();
        fragments = null;
    }

}
