/*
 * A title-bar fragment that holds a ViewPager of tab pages under an XTabLayout strip. initData
 * asks the subclass for titles and page views, gives both to the pager adapter, links the strip,
 * and replaces each tab with a custom TextView. It then calls initPages. Selecting a tab bolds its
 * title when bolding is enabled and scrolls the pager to it.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.widget.ViewListPagerAdapter;
import com.cyvivo.library.widget.CustomViewPager;
import com.androidkun.xtablayout.XTabLayout;

public abstract class TabFragment extends TitleBarFragment {

    protected CustomViewPager viewPager;
    protected XTabLayout tabLayout;

    protected String[] titles;
    protected View[] tabViews;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The widgets are looked up before super.onActivityCreated because super calls initData,
        // which uses both of them.
        viewPager = (CustomViewPager) rootView.findViewById(R.id.vp_record_list);
        tabLayout = (XTabLayout) rootView.findViewById(R.id.tablayout_consume_tab);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_recyclerview;
    }

    @Override
    protected void initData() {
        titles = getTitles();
        tabViews = createTabViews();

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(titles, tabViews);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        // One tab exists per title after setupWithViewPager, so getTabAt(i) finds the tab whose
        // default label is replaced by a custom TextView; titles and tabViews are expected to
        // match in length.
        for (int i = 0; i < titles.length; ++i) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.tab_textview, null);
            textView.setText(titles[i]);
            tab.setCustomView(textView);
        }

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (isTabBoldEnabled()) {
                    updateTabStyle(tab, true);
                }
                // Moves the pager with a smooth scroll to the tapped tab's position.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (isTabBoldEnabled()) {
                    updateTabStyle(tab, false);
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

        });

        initPages();
    }

    protected void updateTabStyle(XTabLayout.Tab tab, boolean selected) {
        TextView textView = (TextView) tab.getCustomView();
        // Fake bold changes only the paint; setSelected is called only when the value actually
        // changes.
        textView.getPaint().setFakeBoldText(selected);
        if (textView.isSelected() != selected) {
            textView.setSelected(selected);
        }
    }

    protected abstract String[] getTitles();

    protected abstract View[] createTabViews();

    protected abstract void initPages();

    protected boolean isTabBoldEnabled() {
        return true;
    }
}
