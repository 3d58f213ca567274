/*
 * Wires MainActivity's annotated fields: it finds the pager and tab layout in a root view and
 * reads the tab-title string array. unbind later clears the two view fields but not the array. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.library.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required lookup, so a missing id or a wrong view type fails here rather than surfacing
    // later as a null.
    target.mVpMainPager = Utils.findRequiredViewAsType(source, R.id.vp_launch_main, "field 'mVpMainPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tbl_launch_bot, "field 'mTabLayout'", TabLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTabTexts = res.getStringArray(R.array.main_activity_tabs);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpMainPager = null;
    target.mTabLayout = null;
  }
}
