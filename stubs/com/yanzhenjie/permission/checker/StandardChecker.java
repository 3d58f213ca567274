// Stand-in for AndPermission's StandardChecker: asks the platform's permission state.
package com.yanzhenjie.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class StandardChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // Only the runtime grant is checked here; AndPermission's StandardChecker also checks
            // app-op mode.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
