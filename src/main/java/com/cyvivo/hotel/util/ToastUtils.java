/*
 * Shows short or long toasts from a string or a string resource, built on the application context.
 * The first four methods share currentToast and cancel the one still on screen before showing a
 * new one, so rapid calls replace each other instead of queuing. The Quick variants neither cancel
 * nor record their toast.
 */
package com.cyvivo.hotel.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast currentToast;

    public static void showToast(Context context, String message) {

        if (currentToast != null) {
            currentToast.cancel();
        }

        // The application context keeps the toast from holding on to an Activity.
        currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showToastResId(Context context, int stringResId) {

        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = Toast.makeText(context.getApplicationContext(), stringResId, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showLongToast(Context context, String message) {

        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        currentToast.show();
    }

    public static void showToastResId2(Context context, int stringResId) {

        if (currentToast != null) {
            currentToast.cancel();
        }

        // Behaves the same as showToastResId.
        currentToast = Toast.makeText(context.getApplicationContext(), stringResId, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showToastQuick(Context context, String message) {

        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastQuickResId(Context context, int stringResId) {

        Toast.makeText(context.getApplicationContext(), stringResId, Toast.LENGTH_SHORT).show();
    }
}
