// Stand-in for the QQ connect SDK's IUiListener (bundled by Umeng).
package com.umeng.qq.tencent;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
