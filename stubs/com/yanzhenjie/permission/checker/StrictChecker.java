// Stand-in for AndPermission's StrictChecker. The real one tries to use each device; with no
// devices here it checks the platform's permission state, like StandardChecker.
package com.yanzhenjie.permission.checker;

import android.content.Context;

import java.util.List;

public class StrictChecker implements PermissionChecker {

    private final StandardChecker standardChecker = new StandardChecker();

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        return standardChecker.hasPermission(context, permissions);
    }
}
