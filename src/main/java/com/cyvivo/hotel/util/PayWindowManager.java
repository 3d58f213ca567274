package com.cyvivo.hotel.util;

import android.content.Context;

import app.base.view.DataView;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.widget.PayChooseWindow;

/**
 * Holds one pay window at a time for the whole process, built on the application context rather
 * than an Activity.
 */
public class PayWindowManager {

    private PayChooseWindow payWindow;
    private DataView paymentHelper;

    public PayWindowManager() {
    }

    public static PayWindowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the window when none is held, as after dismissPayWindow released the last one.
     */
    public PayChooseWindow getPayWindow() {
        if (payWindow == null) {
            Context context = MyApplication.getInstance().getApplicationContext();
            payWindow = new PayChooseWindow(context, null);
            payWindow.setOutsideTouchable(false);
            payWindow.setDimBackground(true);
        }
        return payWindow;
    }

    public void dismissPayWindow() {
        if (payWindow != null) {
            payWindow.dismiss();
            payWindow.release();
            payWindow = null;
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final PayWindowManager INSTANCE = new PayWindowManager();
    }
}
