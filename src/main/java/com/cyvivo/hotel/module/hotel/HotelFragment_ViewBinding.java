/*
 * Connects HotelFragment to its layout. The constructor looks up six required views and stores
 * them in the fragment's fields, and it reads the default padding dimension in pixels. It gives
 * the address, search and map views debounced click listeners that all call onViewClick. unbind is
 * valid once only. It clears the target reference, every bound field and the three click
 * listeners, and a second call throws IllegalStateException.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.youth.banner.Banner;

public class HotelFragment_ViewBinding implements Unbinder {
  private HotelFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tvAddressView;
  private View tvSearchView;
  private View ivMapView;

  @UiThread
  public HotelFragment_ViewBinding(final HotelFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    // Each of the three clickable views is bound to both a field and onViewClick; a missing or
    // wrong-typed view fails with the quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClick'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClick'");
    target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Reads the dimension as whole pixels; HotelFragment compares it against getX to tell whether
    // the search bar is collapsed.
    target.defaultPadding = res.getDimensionPixelSize(R.dimen.default_padding);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelFragment target = this.target;
    // The target is cleared first, so a repeated unbind is caught by this check rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mStatusBarView = null;
    target.mTvAddress = null;
    target.mTvSearch = null;
    target.mIvMap = null;
    target.mNestedScrollView = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivMapView.setOnClickListener(null);
    ivMapView = null;
  }
}
