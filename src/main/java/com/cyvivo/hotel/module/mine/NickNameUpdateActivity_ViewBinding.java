/*
 * Wires NickNameUpdateActivity's views: the binder looks up the EditText and the OK button in a
 * root view, stores the text field on the activity, routes debounced OK clicks to onViewClicked,
 * and undoes all of it in unbind. Construct it only after the activity's layout is set, because
 * each lookup is required and fails when its id is absent.
 */
package com.cyvivo.hotel.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class NickNameUpdateActivity_ViewBinding implements Unbinder {
  private NickNameUpdateActivity target;

  private View btnOkView;

  @UiThread
  public NickNameUpdateActivity_ViewBinding(NickNameUpdateActivity target) {
    // Searching from the window's decor view finds the ids anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameUpdateActivity_ViewBinding(final NickNameUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameUpdateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before releasing the views makes a second unbind hit the check above and
    // throw.
    this.target = null;

    target.etDynamicContent = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
