package com.cyvivo.hotel.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.h_2;
import com.yanzhenjie.permission.i_2;
import com.yanzhenjie.permission.j_2;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps the permission library behind one listener. hasPermissions only checks; requestPermissions
 * asks.
 */
public class PermissionUtils {

    private static final ht.k_2 defaultChecker = new ht.r_2();

    private static final ht.k_2 alternateChecker = new ht.i_2();

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {

        return defaultChecker.a(context, Arrays.asList(permissions));
    }


    public interface PermissionListener {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    public static void requestPermissions(Context context, final PermissionListener listener, String... permissions) {

        requestPermissions(context, false, listener, permissions);
    }

    /**
     * Returns without requesting when listener or context is null, so neither callback fires.
     */
    public static void requestPermissions(final Context context, boolean showRationale, final PermissionListener listener, String... permissions) {

        if (listener == null || context == null) {
            return;
        }

        i_2 requestExecutor = b_2
                .b(context)
                .a(permissions)
                .a(new com.yanzhenjie.permission.a_2() {
                    @Override
                    public void a(List<String> grantedPermissions) {

                        listener.onGranted(grantedPermissions);
                    }
                })
                .b(new com.yanzhenjie.permission.a_2() {
                    @Override
                    public void a(List<String> deniedPermissions) {

                        if (b_2.a(context, deniedPermissions)) {
                            b_2.a(context);
                        }

                        // Called after the check above, whatever its result.
                        listener.onDenied(deniedPermissions);
                    }
                });
        // NoOpRationale's method body is empty and never uses the executor it is handed.
        if (showRationale) {
            requestExecutor.a(new NoOpRationale());
        }

        // Called last, after both callbacks and the optional rationale are attached.
        requestExecutor.a();
    }

    private static class NoOpRationale implements h_2 {

        @Override
        public void a(Context context, List<String> permissions, j_2 executor) {
        }
    }
}
