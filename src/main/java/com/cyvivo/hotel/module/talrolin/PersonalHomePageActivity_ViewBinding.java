/*
 * Binds PersonalHomePageActivity's annotated header fields to views found by id under a given
 * root. Clicks on the avatar, attention, fans and dynamic views go to onViewClick through
 * debouncing listeners. The constructor looks up and casts each view as required, keeping the four
 * clickable ones so unbind can detach their listeners. unbind clears the fields and listeners, and
 * it may run only once.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.loopeer.shadow.ShadowView;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null in unbind, which is how a repeated unbind is detected.
     */
    private PersonalHomePageActivity target;

    /**
     * These clickable views are held only so that unbind can remove their listeners.
     */
    private View headPhotoRoundView;
    private View attentionView;
    private View fansView;
    private View dynamicView;

    @UiThread
    public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
        // This form binds against the whole window decor view. The activity uses the two-argument
        // form, passing the list header.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when its id is absent or the view has
        // another type. The root must therefore contain all twelve ids.
        target.ivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_headPhoto, "field 'ivHeadPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_headPhoto_round, "field 'ivHeadPhotoRound' and method 'onViewClick'");
        target.ivHeadPhotoRound = Utils.castView(view, R.id.iv_headPhoto_round, "field 'ivHeadPhotoRound'", ImageView.class);
        headPhotoRoundView = view;
        // The debouncing listener ignores a further click that arrives before the previous one has
        // been handled, so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        target.tvUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'tvUserIntroduce'", TextView.class);
        target.rlHeadphotoBg = Utils.findRequiredViewAsType(source, R.id.rl_headphoto_bg, "field 'rlHeadphotoBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClick'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        attentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClick'");
        target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        fansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClick'");
        target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        dynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tvCardShockPoint = Utils.findRequiredViewAsType(source, R.id.tv_card_shock_point, "field 'tvCardShockPoint'", TextView.class);
        target.cdvMineTitle = Utils.findRequiredViewAsType(source, R.id.cdv_mine_title, "field 'cdvMineTitle'", ShadowView.class);
        target.tvArticalCount = Utils.findRequiredViewAsType(source, R.id.tv_artical_count, "field 'tvArticalCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalHomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second call fails at the check above.
        this.target = null;

        target.ivHeadPhoto = null;
        target.ivHeadPhotoRound = null;
        target.tvName = null;
        target.tvUserInfo = null;
        target.tvUserIntroduce = null;
        target.rlHeadphotoBg = null;
        target.tvAttention = null;
        target.tvFans = null;
        target.tvDynamic = null;
        target.tvCardShockPoint = null;
        target.cdvMineTitle = null;
        target.tvArticalCount = null;

        // Each listener captures the activity, so removing it drops the views' reference to the
        // activity.
        headPhotoRoundView.setOnClickListener(null);
        headPhotoRoundView = null;
        attentionView.setOnClickListener(null);
        attentionView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
    }
}
