/*
 * Looks up each view the order detail screen needs inside a root view and stores it into a field
 * of OrderDetailActivity, then wires the go-hotel row to the activity's goHotelDetail handler. The
 * one-argument constructor delegates to the two-argument one with the window's decor view as root,
 * so the activity's content view must already be set. unbind reverses the work: it nulls each
 * bound field and detaches the click listener, and may be called only once per binding.
 */
package com.cyvivo.hotel.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.GradientTitleBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a second call.
   */
  private OrderDetailActivity activity;

  /**
   * Kept so unbind can remove the click listener that the constructor attached.
   */
  private View goHotelView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity activity) {
    // If the content view has not been set yet, the required lookups below find nothing and fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity activity, View view) {
    this.activity = activity;

    // Each required lookup throws, naming the field, when the id is absent from the view tree or
    // the view has another type, so the layout and the field types must stay in step.
    activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    activity.gradientTitlebar = Utils.findRequiredViewAsType(view, R.id.gradient_titlebar, "field 'gradientTitlebar'", GradientTitleBar.class);
    activity.mIvReturn = Utils.findRequiredViewAsType(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    activity.mIvRoomBg = Utils.findRequiredViewAsType(view, R.id.iv_hotel_room_bg, "field 'mIvRoomBg'", ImageView.class);
    activity.mTvRoomPicCount = Utils.findRequiredViewAsType(view, R.id.tv_roompic_count, "field 'mTvRoomPicCount'", TextView.class);
    activity.mTvTagScheme = Utils.findRequiredViewAsType(view, R.id.tv_tab_scheme, "field 'mTvTagScheme'", TextView.class);
    activity.mTvRoomName = Utils.findRequiredViewAsType(view, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    activity.mTvRoomCheckInTime = Utils.findRequiredViewAsType(view, R.id.tv_room_check_in_time, "field 'mTvRoomCheckInTime'", TextView.class);
    activity.mTvTimeLength = Utils.findRequiredViewAsType(view, R.id.tv_time_length, "field 'mTvTimeLength'", TextView.class);
    activity.mTvHotelName = Utils.findRequiredViewAsType(view, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
    activity.mTvCommentScore = Utils.findRequiredViewAsType(view, R.id.tv_hotel_commentScore, "field 'mTvCommentScore'", TextView.class);
    activity.mTvHotelAddress = Utils.findRequiredViewAsType(view, R.id.tv_hotel_address, "field 'mTvHotelAddress'", TextView.class);
    activity.mTvOrderStatus = Utils.findRequiredViewAsType(view, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    activity.mTvOrderNum = Utils.findRequiredViewAsType(view, R.id.order_num, "field 'mTvOrderNum'", TextView.class);
    activity.mTvOrderTime = Utils.findRequiredViewAsType(view, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    activity.mTvOrderPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    activity.mTvOrderPerson = Utils.findRequiredViewAsType(view, R.id.tv_order_living_person, "field 'mTvOrderPerson'", TextView.class);
    activity.mTvOrderPhone = Utils.findRequiredViewAsType(view, R.id.tv_order_phone, "field 'mTvOrderPhone'", TextView.class);
    activity.mTvInsurance = Utils.findRequiredViewAsType(view, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    activity.mTvInvoiceType = Utils.findRequiredViewAsType(view, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    activity.btnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'btnRight'", Button.class);
    activity.btnLeft = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // vw_status is bound as a plain View, so no type check is made for it.
    activity.vw_status = Utils.findRequiredView(view, R.id.status_view, "field 'vw_status'");
    // The row is not stored on the activity; only this binding holds it, for unbind.
    goHotelView = Utils.findRequiredView(view, R.id.rl_go_hotel, "method 'goHotelDetail'");
    // DebouncingOnClickListener ignores repeat clicks delivered in the same main-thread pass, so a
    // double tap calls goHotelDetail once.
    goHotelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.goHotelDetail(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // clearing again.
    OrderDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.scrollView = null;
    activity.gradientTitlebar = null;
    activity.mIvReturn = null;
    activity.mIvRoomBg = null;
    activity.mTvRoomPicCount = null;
    activity.mTvTagScheme = null;
    activity.mTvRoomName = null;
    activity.mTvRoomCheckInTime = null;
    activity.mTvTimeLength = null;
    activity.mTvHotelName = null;
    activity.mTvCommentScore = null;
    activity.mTvHotelAddress = null;
    activity.mTvOrderStatus = null;
    activity.mTvOrderNum = null;
    activity.mTvOrderTime = null;
    activity.mTvOrderPrice = null;
    activity.mTvOrderPerson = null;
    activity.mTvOrderPhone = null;
    activity.mTvInsurance = null;
    activity.mTvInvoiceType = null;
    activity.btnRight = null;
    activity.btnLeft = null;
    activity.tvTitle = null;
    activity.vw_status = null;

    // Removing the listener drops the activity reference that the anonymous listener captured.
    goHotelView.setOnClickListener(null);
    goHotelView = null;
  }
}
