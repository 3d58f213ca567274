/*
 * Connects the views of a room detail screen to RoomDetailActivity's fields and sends six clicks
 * to its onViewClick. It also loads the banner height from a dimension resource. Views are found
 * from the source root in the order shown, and the first missing id or wrong type ends the
 * constructor with an exception. Clickable views are kept in private fields so unbind can detach
 * their listeners. unbind clears every view field and every listener. It may run only once.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.youth.banner.Banner;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private RoomDetailActivity target;

  /**
   * Each private View field holds a clickable view only so unbind can remove its listener.
   */
  private View viewTvTabScheme;

  private View viewTvAll;

  private View viewTvHasPic;

  private View viewTvExpand;

  private View viewRlGoHotel;

  private View viewLayoutChooseDate;

  @UiThread
  public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
    // Uses the decor view as the search root, so every id in the activity's window can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
    this.target = target;

    View view;
    // The room image field is a Banner from the com.youth.banner library, not an ImageView, and
    // castView checks that type.
    target.mIvRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_hotel_room_bg, "field 'mIvRoomBg'", Banner.class);
    target.mTvRoomPicCount = Utils.findRequiredViewAsType(source, R.id.tv_roompic_count, "field 'mTvRoomPicCount'", TextView.class);
    // The view with id tv_tab_scheme is stored in mTvTagScheme and is also a click source.
    view = Utils.findRequiredView(source, R.id.tv_tab_scheme, "field 'mTvTagScheme' and method 'onViewClick'");
    target.mTvTagScheme = Utils.castView(view, R.id.tv_tab_scheme, "field 'mTvTagScheme'", TextView.class);
    viewTvTabScheme = view;
    // All six listeners call the same onViewClick, so that method must tell the views apart with
    // v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvRoomDesc = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_desc, "field 'mTvRoomDesc'", TextView.class);
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
    target.mTvHotelGrade = Utils.findRequiredViewAsType(source, R.id.tv_hotel_grade, "field 'mTvHotelGrade'", TextView.class);
    target.mTvHotelDesc = Utils.findRequiredViewAsType(source, R.id.tv_hotel_desc, "field 'mTvHotelDesc'", TextView.class);
    target.mTvCheckInWeek = Utils.findRequiredViewAsType(source, R.id.tv_check_in_week, "field 'mTvCheckInWeek'", TextView.class);
    target.mTvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'mTvCheckInDate'", TextView.class);
    target.mTvCheckInTime = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'mTvCheckInTime'", TextView.class);
    target.mTvCheckOutWeek = Utils.findRequiredViewAsType(source, R.id.tv_check_out_week, "field 'mTvCheckOutWeek'", TextView.class);
    target.mTvCheckOutDate = Utils.findRequiredViewAsType(source, R.id.tv_check_out_date, "field 'mTvCheckOutDate'", TextView.class);
    // tv_all, tv_has_pic and tv_expand each serve as a text field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClick'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_pic, "field 'mTvHasPic' and method 'onViewClick'");
    target.mTvHasPic = Utils.castView(view, R.id.tv_has_pic, "field 'mTvHasPic'", TextView.class);
    viewTvHasPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'mTvExpand' and method 'onViewClick'");
    target.mTvExpand = Utils.castView(view, R.id.tv_expand, "field 'mTvExpand'", TextView.class);
    viewTvExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRvHotelRoomFacility = Utils.findRequiredViewAsType(source, R.id.rv_hotel_room_facility, "field 'mRvHotelRoomFacility'", RecyclerView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_customer_comment, "field 'mTvCommentNum'", TextView.class);
    // rl_go_hotel and layout_choose_date are bound only for their clicks and have no field.
    view = Utils.findRequiredView(source, R.id.rl_go_hotel, "method 'onViewClick'");
    viewRlGoHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_date, "method 'onViewClick'");
    viewLayoutChooseDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    // The context comes from the source view, so the dimension resolves against that view's
    // resources and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the value to whole pixels for the current screen density.
    target.mBannerHeight = res.getDimensionPixelSize(R.dimen.hotel_room_banner_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws without changing state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the activity drop its references once the binding is released.
    target.mIvRoomBg = null;
    target.mTvRoomPicCount = null;
    target.mTvTagScheme = null;
    target.mTvRoomName = null;
    target.mTvRoomDesc = null;
    target.mTvHotelName = null;
    target.mTvHotelGrade = null;
    target.mTvHotelDesc = null;
    target.mTvCheckInWeek = null;
    target.mTvCheckInDate = null;
    target.mTvCheckInTime = null;
    target.mTvCheckOutWeek = null;
    target.mTvCheckOutDate = null;
    target.mTvAll = null;
    target.mTvHasPic = null;
    target.mTvExpand = null;
    target.mRvHotelRoomFacility = null;
    target.mTvCommentNum = null;

    // Each anonymous listener holds the activity, so the listeners are removed before the stored
    // views are released.
    viewTvTabScheme.setOnClickListener(null);
    viewTvTabScheme = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvHasPic.setOnClickListener(null);
    viewTvHasPic = null;
    viewTvExpand.setOnClickListener(null);
    viewTvExpand = null;
    viewRlGoHotel.setOnClickListener(null);
    viewRlGoHotel = null;
    viewLayoutChooseDate.setOnClickListener(null);
    viewLayoutChooseDate = null;
  }
}
