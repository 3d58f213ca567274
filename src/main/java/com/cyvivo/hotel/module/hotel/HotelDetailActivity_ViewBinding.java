/*
 * Wires the hotel detail screen's views to fields of HotelDetailActivity. The constructor looks up
 * each required view in the source hierarchy and stores it on the activity. It attaches debounced
 * click listeners that all forward to activity.onViewClicked, and it reads one color and two pixel
 * sizes from resources. unbind reverses this by nulling the activity's view fields and detaching
 * the four listeners. It can run only once per binding, and a second call throws
 * IllegalStateException.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.youth.banner.Banner;

public class HotelDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks a binding that has already
     * been unbound.
     */
    private HotelDetailActivity activity;
    /**
     * These clickable views are held on the binding rather than on the activity, so unbind can
     * still remove their listeners.
     */
    private View layoutChooseDate;
    private View linHotelCommentList;
    private View cdvHotelListDetail;
    private View relGoroomFacility;

    @UiThread
    public HotelDetailActivity_ViewBinding(HotelDetailActivity activity) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set, or the required lookups below throw.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HotelDetailActivity_ViewBinding(final HotelDetailActivity activity, View source) {
        this.activity = activity;
        View view;
        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given class; the quoted string only names the field in that error message.
        activity.mIvHotelBg = Utils.findRequiredViewAsType(source, R.id.iv_hotel_bg,
            "field 'mIvHotelBg'", Banner.class);
        activity.mTvRoomPicCount = Utils.findRequiredViewAsType(source, R.id.tv_roompic_count,
            "field 'mTvRoomPicCount'", TextView.class);
        activity.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_hotel_introduce,
            "field 'mTvIntroduce'", TextView.class);
        activity.mTvCheckInWeek = Utils.findRequiredViewAsType(source,
            R.id.tv_check_in_week, "field 'mTvCheckInWeek'", TextView.class);
        activity.mTvCheckInDate = Utils.findRequiredViewAsType(source,
            R.id.tv_check_in_date, "field 'mTvCheckInDate'", TextView.class);
        activity.mTvCheckInTime = Utils.findRequiredViewAsType(source,
            R.id.tv_check_in_time, "field 'mTvCheckInTime'", TextView.class);
        activity.mTvCheckOutWeek = Utils.findRequiredViewAsType(source,
            R.id.tv_check_out_week, "field 'mTvCheckOutWeek'", TextView.class);
        activity.mTvCheckOutDate = Utils.findRequiredViewAsType(source,
            R.id.tv_check_out_date, "field 'mTvCheckOutDate'", TextView.class);
        activity.mTvHotelName = Utils.findRequiredViewAsType(source,
            R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
        activity.mTvHotelDesc = Utils.findRequiredViewAsType(source,
            R.id.tv_hotel_desc, "field 'mTvHotelDesc'", TextView.class);
        activity.mTvHotelDistance = Utils.findRequiredViewAsType(source,
            R.id.tv_hotel_distance, "field 'mTvHotelDistance'", TextView.class);
        activity.mTvHotelGrade = Utils.findRequiredViewAsType(source,
            R.id.tv_hotel_grade, "field 'mTvHotelGrade'", TextView.class);
        activity.mRatingBar = Utils.findRequiredViewAsType(source,
            R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
        activity.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum,
            "field 'mTvCommentNum'", TextView.class);
        activity.mRvHotelRoomFacility = Utils.findRequiredViewAsType(source,
            R.id.rv_hotel_facility, "field 'mRvHotelRoomFacility'", RecyclerView.class);
        // The same view variable is reused for each click target, and all four share one handler,
        // so onViewClicked receives the clicked View and must tell them apart itself.
        view = Utils.findRequiredView(source, R.id.layout_choose_date,
            "method 'onViewClicked'");
        layoutChooseDate = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_hotel_comment_list,
            "method 'onViewClicked'");
        linHotelCommentList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cdv_hotel_list_detail,
            "method 'onViewClicked'");
        cdvHotelListDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_goroom_facility,
            "method 'onViewClicked'");
        relGoroomFacility = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // Resource values are read from the source view's context, so they follow its
        // configuration; getDimensionPixelSize converts each dimension to a whole pixel count.
        final Context context = source.getContext();
        Resources res = context.getResources();
        activity.lightColor = ContextCompat.getColor(context, R.color.light_blue);
        activity.mFacilityItemMargin = res.getDimensionPixelSize(R.dimen.dp_5);
        activity.mBannerHeight = res.getDimensionPixelSize(R.dimen.hotel_room_banner_height);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelDetailActivity activity = this.activity;
        // Guards against a repeat unbind: the activity field is nulled just below, so a second
        // call lands here.
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mIvHotelBg = null;
        activity.mTvRoomPicCount = null;
        activity.mTvIntroduce = null;
        activity.mTvCheckInWeek = null;
        activity.mTvCheckInDate = null;
        activity.mTvCheckInTime = null;
        activity.mTvCheckOutWeek = null;
        activity.mTvCheckOutDate = null;
        activity.mTvHotelName = null;
        activity.mTvHotelDesc = null;
        activity.mTvHotelDistance = null;
        activity.mTvHotelGrade = null;
        activity.mRatingBar = null;
        activity.mTvCommentNum = null;
        activity.mRvHotelRoomFacility = null;
        // Listeners are detached before the references are dropped, because each anonymous
        // listener captures the activity and would otherwise keep it reachable through the view.
        layoutChooseDate.setOnClickListener(null);
        layoutChooseDate = null;
        linHotelCommentList.setOnClickListener(null);
        linHotelCommentList = null;
        cdvHotelListDetail.setOnClickListener(null);
        cdvHotelListDetail = null;
        relGoroomFacility.setOnClickListener(null);
        relGoroomFacility = null;
    }
}
