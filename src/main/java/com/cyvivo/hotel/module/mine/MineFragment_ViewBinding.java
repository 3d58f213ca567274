/*
 * Connects fragment_mine's views to MineFragment. The constructor finds each required view, stores
 * the three header views in the fragment's fields, and attaches debouncing click listeners. It
 * also keeps its own reference to every clicked view, so unbind can detach the listeners and clear
 * the fragment's fields. unbind may run only once.
 */
package com.cyvivo.hotel.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

/**
 * Binds fragment_mine's header views to MineFragment and sends the avatar and login clicks to
 * onViewClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View avatarView;
  private View loginView;

  /**
   * The entry rows, bound only for clicks, in the order of ENTRY_IDS.
   */
  private static final int[] ENTRY_IDS = {
      R.id.siv_mine_info, R.id.siv_mine_collect, R.id.siv_mine_footprint, R.id.siv_mine_article,
      R.id.siv_mine_message, R.id.siv_mine_letter, R.id.siv_mine_wallet, R.id.siv_mine_account_safe,
      R.id.siv_mine_feedback, R.id.siv_mine_recommend
  };
  /**
   * Holds one slot per id in ENTRY_IDS; the constructor fills the slots and unbind empties them.
   */
  private View[] entryViews = new View[ENTRY_IDS.length];

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_mine_avatar, "field 'mIvAvatar' and method 'onViewClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_mine_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_login, "field 'mTvLogin' and method 'onViewClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_mine_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The entry rows are not stored in fragment fields. All of them go to onEntryClick, which
    // branches on the view id.
    for (int i = 0; i < ENTRY_IDS.length; i++) {
      view = Utils.findRequiredView(source, ENTRY_IDS[i], "method 'onEntryClick'");
      entryViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEntryClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvLogin = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    // Clears the listeners so the views no longer hold the fragment through the anonymous click
    // classes.
    for (int i = 0; i < entryViews.length; i++) {
      entryViews[i].setOnClickListener(null);
      entryViews[i] = null;
    }
  }
}
