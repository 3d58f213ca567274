/*
 * Sets up a cancellable spinning progress dialog from the KProgressHUD library, dimming what lies
 * behind it by half.
 */
package com.cyvivo.library.widget;

import android.content.Context;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * @function: 加载弹框
 */
public class LoadingHud extends KProgressHUD {

    public LoadingHud(Context context) {
        super(context);
        setStyle(Style.SPIN_INDETERMINATE).setLabel("\u8bf7\u6c42\u4e2d...").setCancellable(true).setAnimationSpeed(1).setDimAmount(0.5f);
    }


    /**
     * An empty or null message shows no label; init then applies the same style as the first
     * constructor, without its fixed label.
     */
    public LoadingHud(Context context, String msg) {
        super(context);
        if(TextUtils.isEmpty(msg)){
            setLabel(null);
        }else {
            setLabel(msg);
        }
        init();
    }


    private void init() {

        setStyle(Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(1).setDimAmount(0.5f);
    }
}
