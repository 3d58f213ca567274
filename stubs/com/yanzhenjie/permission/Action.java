// Stand-in for AndPermission's Action: the callback that receives granted or denied permissions.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {

    void onAction(List<String> permissions);
}
