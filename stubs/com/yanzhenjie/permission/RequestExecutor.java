// Stand-in for AndPermission's RequestExecutor: lets a Rationale continue or cancel the request.
package com.yanzhenjie.permission;

public interface RequestExecutor {

    void execute();

    void cancel();
}
