/*
 * Binds TalroLinFragment's views and its click handler. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the target. Clicks on the message
 * icon, the two menu labels and the search label are wrapped in a debouncing listener that
 * forwards to onViewClick. The constructor also loads the titles string array. unbind reverses
 * this once, clearing the target's fields and removing the listeners.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.library.widget.CustomViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.github.clans.fab.FloatingActionButton;

public class TalroLinFragment_ViewBinding implements Unbinder {
  private TalroLinFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View msgView;
  private View dynamicView;
  private View postView;
  private View searchView;

  @UiThread
  public TalroLinFragment_ViewBinding(final TalroLinFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is not in the layout.
    target.mStatusBgView = Utils.findRequiredView(source, R.id.view_status_bg, "field 'mStatusBgView'");
    target.mXtabTitle = Utils.findRequiredViewAsType(source, R.id.xtab_titles, "field 'mXtabTitle'", XTabLayout.class);
    target.mVpTalroLin = Utils.findRequiredViewAsType(source, R.id.vp_love_circle, "field 'mVpTalroLin'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'imgMsg' and method 'onViewClick'");
    target.imgMsg = Utils.castView(view, R.id.iv_msg, "field 'imgMsg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mFabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'mFabMenu'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'mTvDynamic' and method 'onViewClick'");
    target.mTvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'mTvPost' and method 'onViewClick'");
    target.mTvPost = Utils.castView(view, R.id.tv_post, "field 'mTvPost'", TextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Search has a click handler but no field on the target, so searchView is the only place it is
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    Context context = source.getContext();
    // Read from resources at bind time; TalroLinFragment.initData may later replace it with a
    // three-entry copy.
    target.titles = context.getResources().getStringArray(R.array.array_aiquan);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalroLinFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBgView = null;
    target.mXtabTitle = null;
    target.mVpTalroLin = null;
    target.imgMsg = null;
    target.mFabMenu = null;
    target.mTvDynamic = null;
    target.mTvPost = null;

    // Once the listeners are removed, none of these views calls back into the fragment.
    msgView.setOnClickListener(null);
    msgView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    postView.setOnClickListener(null);
    postView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
