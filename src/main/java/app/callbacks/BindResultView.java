/*
 * Binding screen callback that reports bind success and a code request's outcome with its message.
 */
package app.callbacks;

import app.base.view.DataView;

public interface BindResultView<T> extends DataView<T> {

    /**
     * 绑定结果
     */
    void onBindSuccess();

    /**
     * 获取验证码
     */
    void onCodeResult(boolean success, String msg);
}
