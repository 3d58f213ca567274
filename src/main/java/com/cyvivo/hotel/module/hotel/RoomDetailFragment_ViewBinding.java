/*
 * Connects a RoomDetailFragment's views to its fields and sends five clicks to its onViewClick. It
 * also reads the banner height from a dimension resource. It has only the two-argument
 * constructor, so the caller must pass the root view that holds these ids. Views are found in the
 * order shown, and the first missing id or wrong type throws. Clickable views are kept in private
 * fields so unbind can detach their listeners once; a second unbind throws.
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

public class RoomDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private RoomDetailFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the other View fields serve the same
   * purpose.
   */
  private View viewTvAll;

  private View viewTvHasPic;

  private View viewTvExpand;

  private View viewRlGoHotel;

  private View viewLayoutChooseDate;

  @UiThread
  public RoomDetailFragment_ViewBinding(final RoomDetailFragment target, View source) {
    this.target = target;

    View view;
    // Banner comes from the com.youth.banner library, and castView checks the view has that type.
    target.mIvRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_hotel_room_bg, "field 'mIvRoomBg'", Banner.class);
    target.mTvRoomPicCount = Utils.findRequiredViewAsType(source, R.id.tv_roompic_count, "field 'mTvRoomPicCount'", TextView.class);
    // Here tv_tab_scheme is a plain field with no click listener, so clicks on it do nothing.
    target.mTvTagScheme = Utils.findRequiredViewAsType(source, R.id.tv_tab_scheme, "field 'mTvTagScheme'", TextView.class);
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
    // tv_all, tv_has_pic and tv_expand are both fields and click sources, so each view is looked
    // up once and reused.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClick'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    // All five listeners call onViewClick with the clicked view, so that method must branch on the
    // view's id.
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
    // rl_go_hotel and layout_choose_date have no field; they are bound only for their clicks.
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

    // The dimension is read through the source view's context, so it matches that view's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The size is converted to whole pixels for the current screen density.
    target.mBannerHeight = res.getDimensionPixelSize(R.dimen.hotel_room_banner_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailFragment target = this.target;
    // Checked first, so a repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment's view tree be released after unbind.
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

    // Each anonymous listener holds the fragment, so the listeners are removed before the views
    // are released.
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
