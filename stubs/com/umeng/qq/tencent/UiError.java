// Stand-in for the QQ connect SDK's UiError (bundled by Umeng): an error code and message.
package com.umeng.qq.tencent;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
