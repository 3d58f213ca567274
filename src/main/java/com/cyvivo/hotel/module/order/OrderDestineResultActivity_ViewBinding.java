/*
 * Binds the activity's views and click listeners. The constructor looks up six required views by
 * id, casts them and writes them into the activity's fields. It then wires three buttons to the
 * activity's single click handler through debouncing listeners, and keeps those buttons so unbind
 * can detach them. unbind clears the activity fields and its own references; a second call throws.
 */
package com.cyvivo.hotel.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class OrderDestineResultActivity_ViewBinding implements Unbinder {
  private OrderDestineResultActivity target;

  private View btnConactUs;

  private View btnOrderList;

  private View btnOrderDetail;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  @UiThread
  public OrderDestineResultActivity_ViewBinding(OrderDestineResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDestineResultActivity_ViewBinding(final OrderDestineResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.imgRoomPic = Utils.findRequiredViewAsType(source, R.id.img_room_pic, "field 'imgRoomPic'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDaynight = Utils.findRequiredViewAsType(source, R.id.tv_daynight, "field 'tvDaynight'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_conact_us, "method 'onViewClicked'");
    btnConactUs = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_list, "method 'onViewClicked'");
    btnOrderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'onViewClicked'");
    btnOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDestineResultActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRoomPic = null;
    target.tvRoomName = null;
    target.tvHotelName = null;
    target.tvDate = null;
    target.tvDaynight = null;
    target.tvPrice = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer hold it.
    btnConactUs.setOnClickListener(null);
    btnConactUs = null;
    btnOrderList.setOnClickListener(null);
    btnOrderList = null;
    btnOrderDetail.setOnClickListener(null);
    btnOrderDetail = null;
  }
}
