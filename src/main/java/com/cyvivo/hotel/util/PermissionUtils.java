/*
 * Checks and requests runtime permissions through the AndPermission library and reports the
 * results to a small listener interface. hasPermissions asks a StandardChecker about all the given
 * permissions at once. requestPermissions builds one AndPermission request and forwards the
 * granted and denied lists to the listener. When a denied permission is reported as always denied,
 * it first calls the library's permission-setting method.
 */
package com.cyvivo.hotel.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionRequest;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.yanzhenjie.permission.checker.StrictChecker;

import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    private static final PermissionChecker defaultChecker = new StandardChecker();

    private static final PermissionChecker alternateChecker = new StrictChecker();

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {

        // Hands all the permissions to the checker as one list and returns its single answer.
        return defaultChecker.hasPermission(context, Arrays.asList(permissions));
    }


    public interface PermissionListener {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    public static void requestPermissions(Context context, final PermissionListener listener, String... permissions) {

        requestPermissions(context, false, listener, permissions);
    }

    public static void requestPermissions(final Context context, boolean showRationale, final PermissionListener listener, String... permissions) {

        // A missing context or listener drops the request silently: nothing is asked and no
        // callback runs.
        if (listener == null || context == null) {
            return;
        }

        PermissionRequest requestExecutor = AndPermission
                .with(context)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {

                        listener.onGranted(grantedPermissions);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {

                        // The settings call happens before onDenied, and onDenied still runs
                        // either way with the same denied list.
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            AndPermission.permissionSetting(context);
                        }

                        listener.onDenied(deniedPermissions);
                    }
                });
        // NoOpRationale is attached only when showRationale is true; its showRationale body is
        // empty.
        if (showRationale) {
            requestExecutor.rationale(new NoOpRationale());
        }

        requestExecutor.start();
    }

    private static class NoOpRationale implements Rationale {

        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        }
    }
}
