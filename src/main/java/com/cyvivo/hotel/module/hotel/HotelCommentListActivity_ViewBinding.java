/*
 * Binds the comment list's header views to HotelCommentListActivity fields and routes the two
 * filter tabs to onViewClicked. The activity binds against the inflated header view, so the ids
 * are looked up there rather than in the window. unbind clears the fields and removes both
 * listeners, and it may run once.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class HotelCommentListActivity_ViewBinding implements Unbinder {
    private HotelCommentListActivity target;

    /**
     * The two tab views, kept so unbind can remove their listeners.
     */
    private View viewAll;
    private View viewHasPic;

    @UiThread

    public HotelCommentListActivity_ViewBinding(HotelCommentListActivity target) {
        // This form searches the whole window. It finds the ids only if the header is already
        // attached there, because the header is inflated separately.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread

    public HotelCommentListActivity_ViewBinding(final HotelCommentListActivity target, View source) {
        this.target = target;

        View view;
        target.mTvHotelGrade = Utils.findRequiredViewAsType(source, R.id.tv_hotel_grade, "field 'mTvHotelGrade'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
        // The same view becomes both the mTvAll field and a click source, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        viewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_has_pic, "field 'mTvHasPic' and method 'onViewClicked'");
        target.mTvHasPic = Utils.castView(view, R.id.tv_has_pic, "field 'mTvHasPic'", TextView.class);
        viewHasPic = view;
        // Both tabs call onViewClicked, which tells them apart by view id. The debouncing listener
        // drops a second tap that arrives before it re-arms.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCusCommentNums = Utils.findRequiredViewAsType(source, R.id.tv_customer_comment, "field 'mTvCusCommentNums'", TextView.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        HotelCommentListActivity target = this.target;
        // A null target means unbind already ran; calling it again throws rather than
        // dereferencing the cleared tab views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHotelGrade = null;
        target.mRatingBar = null;
        target.mTvAll = null;
        target.mTvHasPic = null;
        target.mTvCusCommentNums = null;

        // Detaching the listeners releases the activity captured by each anonymous listener.
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewHasPic.setOnClickListener(null);
        viewHasPic = null;
    }
}
