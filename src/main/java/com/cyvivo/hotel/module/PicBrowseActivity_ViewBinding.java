/*
 * Binds PicBrowseActivity's four view fields from a root view and routes iv_return clicks to
 * onViewClick through a debouncing listener. unbind nulls the fields and detaches that listener.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.cyvivo.hotel.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class PicBrowseActivity_ViewBinding implements Unbinder {
  private PicBrowseActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View returnView;

  @UiThread
  public PicBrowseActivity_ViewBinding(PicBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicBrowseActivity_ViewBinding(final PicBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.rlTitleView = Utils.findRequiredViewAsType(source, R.id.rl_title_view, "field 'rlTitleView'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
    returnView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicBrowseActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPos = null;
    target.rlTitleView = null;
    target.viewPager = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}
