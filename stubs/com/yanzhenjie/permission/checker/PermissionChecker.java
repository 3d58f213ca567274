// Stand-in for AndPermission's checker.PermissionChecker: tells whether permissions are held.
package com.yanzhenjie.permission.checker;

import android.content.Context;

import java.util.List;

public interface PermissionChecker {

    boolean hasPermission(Context context, List<String> permissions);
}
