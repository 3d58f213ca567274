/*
 * Binds the fragment's map view from its root view and forwards taps on the see-more view to
 * onViewClick through a debouncing listener. seeMoreView is kept so that unbind can remove that
 * listener. unbind also nulls the map field and throws if called twice.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.baidu.mapapi.map.MapView;

public class CarSexFragment_ViewBinding implements Unbinder {
  private CarSexFragment fragment;

  private View seeMoreView;

  @UiThread
  public CarSexFragment_ViewBinding(final CarSexFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mBdMapView = Utils.findRequiredViewAsType(source, R.id.bd_map_view, "field 'mBdMapView'", MapView.class);
    // The view is required, so a layout without this id makes binding throw.
    seeMoreView = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onViewClick'");
    seeMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CarSexFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.mBdMapView = null;

    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
