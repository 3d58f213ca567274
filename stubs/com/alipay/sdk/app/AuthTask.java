// Stand-in for the Alipay SDK's AuthTask: Alipay sign-in cannot be reached here, so every
// authorisation answers as cancelled by the user (resultStatus 6001), never a fake sign-in.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消授权");
        return result;
    }
}
