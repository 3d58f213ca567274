// Stand-in for AndPermission's SettingService: opens the app's permission settings.
package com.yanzhenjie.permission;

public interface SettingService {

    void execute();
}
