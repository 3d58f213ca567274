/*
 * Connects the five share buttons in a ShareWindow's layout to its onViewClicked method and
 * disconnects them on unbind. The constructor looks up each view by id and attaches one shared
 * listener. unbind() clears the target and every listener, and it may run only once.
 */
package com.cyvivo.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

/**
 * Sends clicks on the five share buttons of layout_share to ShareWindow.onViewClicked; unbind()
 * removes the listeners again.
 */
public class ShareWindow_ViewBinding implements Unbinder {
  private ShareWindow target;

  private View wechatView;

  private View wechatquanView;

  private View qqView;

  private View qzoneView;

  private View copyView;

  @UiThread
  public ShareWindow_ViewBinding(final ShareWindow target, View source) {
    this.target = target;

    // One DebouncingOnClickListener serves all five views, so they share the same guard against
    // taps that come in quick succession.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // findRequiredView throws when the id is missing from source, and the string names this
    // binding in that error.
    wechatView = Utils.findRequiredView(source, R.id.fb_wechat, "method 'onViewClicked'");
    wechatView.setOnClickListener(listener);
    wechatquanView = Utils.findRequiredView(source, R.id.fb_wechatquan, "method 'onViewClicked'");
    wechatquanView.setOnClickListener(listener);
    qqView = Utils.findRequiredView(source, R.id.fb_qq, "method 'onViewClicked'");
    qqView.setOnClickListener(listener);
    qzoneView = Utils.findRequiredView(source, R.id.fb_qzone, "method 'onViewClicked'");
    qzoneView.setOnClickListener(listener);
    copyView = Utils.findRequiredView(source, R.id.fb_copy, "method 'onViewClicked'");
    copyView.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatquanView.setOnClickListener(null);
    wechatquanView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
