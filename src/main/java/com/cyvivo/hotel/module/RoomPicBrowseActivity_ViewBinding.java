/*
 * Looks up RoomPicBrowseActivity's eight view fields in a root view, each as a required view of
 * its declared type. unbind sets all eight back to null. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content view is set.
 */
package com.cyvivo.hotel.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class RoomPicBrowseActivity_ViewBinding implements Unbinder {
  private RoomPicBrowseActivity target;

  @UiThread
  public RoomPicBrowseActivity_ViewBinding(RoomPicBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomPicBrowseActivity_ViewBinding(RoomPicBrowseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view type
    // differs, instead of leaving a null for later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivTitleLeft'", ImageView.class);
    target.tvMiddleTitleName = Utils.findRequiredViewAsType(source, R.id.tv_middle_title_name, "field 'tvMiddleTitleName'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_right_icon, "field 'ivTitleRightIcon'", ImageView.class);
    target.rlTitleView = Utils.findRequiredViewAsType(source, R.id.rl_title_view, "field 'rlTitleView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second unbind throws IllegalStateException and the
    // fields are nulled only once.
    RoomPicBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPos = null;
    target.viewPager = null;
    target.ivTitleLeft = null;
    target.tvMiddleTitleName = null;
    target.tvTitleRight = null;
    target.ivTitleRightIcon = null;
    target.rlTitleView = null;
  }
}
