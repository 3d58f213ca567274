/*
 * Wires the spot detail screen's views into the activity's fields and routes taps on the close
 * icon to onViewClicked. The constructor finds six required views plus the close icon under the
 * root. It keeps the icon in closeButtonView so unbind can remove its listener. unbind nulls the
 * fields and throws if called a second time.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.baidu.mapapi.map.MapView;

public class CarSexDetailActivity_ViewBinding implements Unbinder {
  private CarSexDetailActivity activity;

  /**
   * Held only so unbind can detach the click listener installed below.
   */
  private View closeButtonView;

  @UiThread
  public CarSexDetailActivity_ViewBinding(CarSexDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CarSexDetailActivity_ViewBinding(final CarSexDetailActivity activity, View source) {
    this.activity = activity;

    activity.bdMapView = Utils.findRequiredViewAsType(source, R.id.bd_map_view, "field 'bdMapView'", MapView.class);
    // The status bar background is bound as a plain View, so no type cast is checked for it.
    activity.mStatusBgView = Utils.findRequiredView(source, R.id.view_status_bg, "field 'mStatusBgView'");
    activity.tvMiddleTitleName = Utils.findRequiredViewAsType(source, R.id.tv_middle_title_name, "field 'tvMiddleTitleName'", TextView.class);
    activity.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    activity.rcyCarSexImages = Utils.findRequiredViewAsType(source, R.id.rcy_car_sex_images, "field 'rcyCarSexImages'", RecyclerView.class);
    closeButtonView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // The debouncing listener drops taps that arrive before the previous one has been handled.
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CarSexDetailActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.bdMapView = null;
    target.mStatusBgView = null;
    target.tvMiddleTitleName = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.rcyCarSexImages = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the released activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
