// Stand-in for Umeng share's WXCallbackActivity: the plain activity WeChat's callback activities extend.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
