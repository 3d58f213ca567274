/*
 * Base screen with a tab strip over a view pager, both under the title bar. readIntentExtras asks
 * the subclass for titles and then for one page view per title, and pairs them in a
 * ViewListPagerAdapter. It links the tabs to the pager, gives each tab a custom TextView and
 * finishes with setupTabs.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.view.View;
import android.widget.TextView;

import app.widget.ViewListPagerAdapter;

import com.cyvivo.library.widget.CustomViewPager;
import com.androidkun.xtablayout.XTabLayout;


public abstract class BaseTabActivity extends BaseTitleActivity {

  protected CustomViewPager viewPager;
  protected XTabLayout tabLayout;

  protected View[] tabViews;

  protected String[] titles;

  @Override protected int getLayoutId() {
    return R.layout.layout_tab_recyclerview;
  }

  @Override protected void readIntentExtras() {
    viewPager = (CustomViewPager) findViewById(R.id.vp_record_list);
    tabLayout = (XTabLayout) findViewById(R.id.tablayout_consume_tab);

    // Titles must come first, because createPages in subclasses sizes its page arrays from titles.
    titles = initLocation();
    tabViews = createPages();

    ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(titles, tabViews);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    // One tab per title is expected. Each tab gets its own TextView from tab_textview, which lets
    // updateTabStyle cast getCustomView().
    for (int x = 0; x < titles.length; ++x) {
      XTabLayout.Tab tabAt = tabLayout.getTabAt(x);
      TextView tabView =
          (TextView) getLayoutInflater().inflate(R.layout.tab_textview, null);
      tabView.setText(titles[x]);
      tabAt.setCustomView(tabView);
    }
    tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(XTabLayout.Tab tab) {
        // Selection restyles the tab when shouldRefreshOnTab() allows it and moves the pager with
        // smooth scrolling.
        if (shouldRefreshOnTab()) BaseTabActivity.this.updateTabStyle(tab, true);
        viewPager.setCurrentItem(tab.getPosition(), true);
      }

      @Override public void onTabUnselected(XTabLayout.Tab tab) {
        if (shouldRefreshOnTab()) BaseTabActivity.this.updateTabStyle(tab, false);
      }

      @Override public void onTabReselected(XTabLayout.Tab tab) {

      }
    });
    setupTabs();
  }

  protected void updateTabStyle(XTabLayout.Tab tab, boolean selected) {
    TextView tabView = (TextView) tab.getCustomView();
    // The selected tab gets fake-bold text, and setSelected is called only when the flag actually
    // changes.
    tabView.getPaint().setFakeBoldText(selected);
    if (tabView.isSelected() != selected) tabView.setSelected(selected);
  }

  protected abstract String[] initLocation();

  protected abstract View[] createPages();

  protected abstract void setupTabs();

  protected boolean shouldRefreshOnTab() {
    return true;
  }
}
