/*
 * Connects EmailSendActivity's three view fields to the views with matching ids. When only the
 * activity is given, it searches the window's decor view. unbind clears those fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.cyvivo.hotel.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class EmailSendActivity_ViewBinding implements Unbinder {
  private EmailSendActivity target;

  @UiThread
  public EmailSendActivity_ViewBinding(EmailSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailSendActivity_ViewBinding(EmailSendActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with the
    // quoted field name in the message.
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    target.edtEmailTheme = Utils.findRequiredViewAsType(source, R.id.edt_email_theme, "field 'edtEmailTheme'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EmailSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmailAddress = null;
    target.edtEmailTheme = null;
    target.edtContent = null;
  }
}
