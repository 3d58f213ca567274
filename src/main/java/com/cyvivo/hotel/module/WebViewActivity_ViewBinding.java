/*
 * Fills WebViewActivity's WebView and ProgressBar fields by looking up their ids under a root
 * view, which is the window's decor view unless another root is given. unbind() clears both
 * fields, and it can succeed only once.
 */
package com.cyvivo.hotel.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name appears in that error.
        target.wbvContainer = Utils.findRequiredViewAsType(source, R.id.wbv_container, "field 'wbvContainer'", WebView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind() call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbvContainer = null;
        target.pbProgress = null;
    }
}
