/*
 * Shows the user's hotel orders in tabbed, refreshable lists, one per status code in tabStatuses,
 * and fetches a tab through OrderPresenter when it is first shown and the session is ready. The
 * presenter answers through onOrdersLoaded, onOrderRemoved and the other OrderDetailView
 * callbacks, which write into the base class's per-tab adapters, layout managers and refresh
 * layouts. Two per-tab flag arrays steer this: loadedFlags decides whether the next result
 * replaces or extends a list, while tabLoaded records that a tab has received data. Adapter
 * countdowns start when data arrives and in onStart, and stop in onPause.
 */
package com.cyvivo.hotel.module.order;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindArray;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.library.base.module.RefreshTabFragment;

import app.order.adapter.OrderListAdapter;
import app.widget.OnItemClickListener;
import app.order.OrderPresenter;
import app.order.OrderPresenterImpl;
import screen.ScreenUtils;
import app.payment.OrderDetailView;

import java.util.List;

public class OrderFragment extends RefreshTabFragment implements OrderListAdapter.OrderActionListener, OrderDetailView<List<Order>> {
  private static Handler handler = new Handler();
  @BindArray(R.array.order_fragment_tabs)
  protected String[] mPageTitles;
  /**
   * Indexed by tab position, so it needs an entry for each tab; the entry is the first argument of
   * getOrderList.
   */
  private String[] tabStatuses = { "0", "1", "2" };
  private OrderPresenter presenter;
  /**
   * Created in initPages with one slot per tab title; set in onOrdersLoaded and checked before
   * calling loadTab.
   */
  private boolean[] tabLoaded;
  private boolean loggedIn;

  @Override
  protected RecyclerView.Adapter createAdapter(int tab) {
    return createTabAdapter(tab);
  }

  @Override
  protected void initView() {
    setTitle(R.string.order);
  }

  @Override
  protected String[] getTitles() {
    return mPageTitles;
  }

  public void loadFirstTab() {
    // Marking loadedFlags[0] makes onOrdersLoaded replace the first tab's list rather than append
    // to it.
    tabLayout.getTabAt(0).select();
    presenter.getOrderList(tabStatuses[0], 0, 1, PAGE_SIZE, true);
    loadedFlags[0] = true;
  }

  protected HeaderAndFooterRecyclerViewAdapter createTabAdapter(int tabIndex) {
    OrderListAdapter orderAdapter = new OrderListAdapter(getActivity(), this);
    HeaderAndFooterRecyclerViewAdapter adapter =
        new HeaderAndFooterRecyclerViewAdapter(orderAdapter);
    orderAdapter.setOnItemClickListener(new OnItemClickListener<Order>() {
      @Override
      public void onItemClick(View source, int position, Order order) {
        OrderDetailActivity.start2(getActivity(), order.orderId);
      }
    });
    return adapter;
  }


  @Override
  public void onStart() {
    super.onStart();
    if (tabLayout != null) {
      for (int i = 0; i < adapters.length; i++) {
        HeaderAndFooterRecyclerViewAdapter ha = (HeaderAndFooterRecyclerViewAdapter) adapters[i];
        OrderListAdapter oa = (OrderListAdapter) ha.getWrappedAdapter();
        // Tab 1 never gets its countdown started here; the isCountingDown check avoids starting a
        // second countdown on an adapter already running one.
        if (oa.getItemCount() > 0 && i != 1 && !oa.isCountingDown()) {
          oa.startCountdown();
        }
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (tabLayout != null) {
      for (int i = 0; i < adapters.length; i++) {
        HeaderAndFooterRecyclerViewAdapter ha = (HeaderAndFooterRecyclerViewAdapter) adapters[i];
        OrderListAdapter oa = (OrderListAdapter) ha.getWrappedAdapter();
        if (oa.getItemCount() > 0 && i != 1) {
          oa.stopCountdown();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the visible fragment reloads on resume: with a session the selected tab is fetched
    // again as a replacing load; without one every list is cleared.
    if (getUserVisibleHint()) {
      loggedIn = MyApplication.getInstance().isSessionReady();
      if (loggedIn) {
        int tabIndex = tabLayout.getSelectedTabPosition();
        presenter.getOrderList(tabStatuses[tabIndex], tabIndex, 1, PAGE_SIZE, true);
        loadedFlags[tabIndex] = true;
      } else {
        if (tabLayout != null) {
          for (int i = 0; i < adapters.length; i++) {
            HeaderAndFooterRecyclerViewAdapter ha = (HeaderAndFooterRecyclerViewAdapter) adapters[i];
            OrderListAdapter oa = (OrderListAdapter) ha.getWrappedAdapter();
            oa.clear();
          }
        }
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (tabLayout != null && isVisibleToUser) {
      int tab = tabLayout.getSelectedTabPosition();
      // A tab that already received data is not fetched again when the fragment becomes visible.
      if (!tabLoaded[tab]) {
        loadTab(tab);
      }
    }
  }

  @Override
  protected void loadData(boolean refresh, int tab, int page, int size) {
    // Storing refresh here makes a pull-to-refresh replace the list and a load-more append page
    // after page.
    loadedFlags[tab] = refresh;
    presenter.getOrderList(tabStatuses[tab], tab, page, size, false);
  }

  @Override
  protected void initPages() {
    // The status bar placeholder is sized to the real status bar height so the content starts
    // below it.
    int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
    View statusBarV = rootView.findViewById(R.id.view_status_bg);
    statusBarV.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams params = statusBarV.getLayoutParams();
    params.height = statusBarHeight;
    statusBarV.setLayoutParams(params);
    // Init tab styles.
    updateTabStyle(tabLayout.getTabAt(0), true);
    // Must exist before the page listener below can fire, since that listener indexes it.
    tabLoaded = new boolean[mPageTitles.length];
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        if (!tabLoaded[position]) {
          loadTab(position);
        }
      }
    });
    // The presenter is created here, so loadTab, loadData and onResume depend on initPages having
    // run first.
    presenter = new OrderPresenterImpl(this);

    for (RecyclerView v : recyclerViews) {
    }
  }

  private void loadTab(int tab) {
    loggedIn = MyApplication.getInstance().isSessionReady();
    // Without a session a message is shown and the login screen opens 500 ms later with request
    // code 0; its result returns through onActivityResult.
    if (loggedIn) {
      presenter.getOrderList(tabStatuses[tab], tab, 1, PAGE_SIZE, true);
      loadedFlags[tab] = true;
    } else {
      showMessage("您还未登录,请先登录");
      rootView.postDelayed(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(getActivity(), LoginActivity.class);
          startActivityForResult(intent, 0);
        }
      }, 500);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 1001 leads to a reload, of whichever tab is selected at that moment.
    if (resultCode == 1001) {
      loggedIn = true;
      loadTab(tabLayout.getSelectedTabPosition());
    }
  }


  @Override
  public void showError(String msg) {
    showLoadingDialog(msg);
  }

  @Override
  public void showData(List<Order> data) {

  }

  public void updateOrder(Order order) {
    int tabIndex = tabLayout.getSelectedTabPosition();
    HeaderAndFooterRecyclerViewAdapter ha =
        (HeaderAndFooterRecyclerViewAdapter) adapters[tabIndex];
    OrderListAdapter oa = (OrderListAdapter) ha.getWrappedAdapter();
    LinearLayoutManager layoutManager = layoutManagers[tabIndex];
    // Example: with visible positions 3 to 7 and five orders loaded, only indices 3 and 4 are
    // compared; the size bound keeps get inside the list.
    int firstIndex = layoutManager.findFirstVisibleItemPosition();
    int lastIndex = layoutManager.findLastVisibleItemPosition();
    List<Order> list = oa.getItems();
    if (list != null) {
      // Only positions from firstIndex up to and including lastIndex are searched. An order
      // outside that range is not updated.
      for (int i = firstIndex; i <= lastIndex && i < list.size(); i++) {
        if (order.orderId.equals(list.get(i).orderId)) {
          // Passes "update" as the change payload and stops at the first matching id.
          oa.notifyItemChanged(i, "update");
          return;
        }
      }
    }
  }

  @Override
  public void onPaymentLoaded(PayMent result) {

  }

  @Override
  public void onOrderUpdated(Order order) {

  }

  @Override
  public void onOrderStatusChanged(Order order, int status) {

  }

  @Override
  public void onOrderRefresh(Order order) {
    presenter.cancelOrder(MyApplication.getInstance().getCurrentUserId(), order.orderId);
  }

  @Override
  public void onOrderDelete(Order order) {
    presenter.deleteOrder(MyApplication.getInstance().getCurrentUserId(), order.orderId);
  }

  @Override
  public void onOrdersLoaded(List<Order> result, int tabIndex) {
    HeaderAndFooterRecyclerViewAdapter ha =
        (HeaderAndFooterRecyclerViewAdapter) adapters[tabIndex];
    OrderListAdapter oa = (OrderListAdapter) ha.getWrappedAdapter();
    // Orders still in status "A0" past their end time are shown as "A10".
    for (Order order : result) {
      if (order.status.equals("A0")
          && order.endTime <= System.currentTimeMillis()) {
        order.status = "A10";
      }
    }
    // True after loadFirstTab, onResume, loadTab or a refresh through loadData, so those replace;
    // a load-more leaves it false and the page is appended.
    if (loadedFlags[tabIndex]) {
      oa.replaceAll(result);
    } else {
      oa.addAll(result);
    }
    // A short page marks the end: for example 7 results against a PAGE_SIZE of 10 turns on the
    // no-more-data state.
    refreshLayouts[tabIndex].setEnableLoadMoreNoMoreData(result.size() < PAGE_SIZE);
    // Set on both the replace and append paths.
    tabLoaded[tabIndex] = true;
    // Every load starts the countdown unless it is running, tab 1 included, which onStart skips.
    if (!oa.isCountingDown()) {
      oa.startCountdown();
    }
    refreshLayouts[tabIndex].refreshComplete(true);
  }

  @Override
  public void onOrderRemoved(Order order) {
    showMessage("删除成功");
    if (order != null) {
      int tabIndex = tabLayout.getSelectedTabPosition();
      HeaderAndFooterRecyclerViewAdapter ha =
          (HeaderAndFooterRecyclerViewAdapter) adapters[tabIndex];
      OrderListAdapter oa = (OrderListAdapter) ha.getWrappedAdapter();
      List<Order> list = oa.getItems();
      int position = -1;
      // Searches only the selected tab, matching by orderId; an order absent there leaves the
      // lists unchanged.
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).orderId.equals(order.orderId)) {
          position = i;
          break;
        }
      }
      if (position != -1) {
        list.remove(position);
        ha.notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound: removing index 2 from five orders
        // leaves four and refreshes positions 2 and 3, while removing the last row skips this
        // step.
        if (position != list.size()) {
          ha.notifyItemRangeChanged(position, list.size() - position);
        }
      }
    }
  }
}
