/*
 * Receives the outcome of an API call as a code, a message and data, or as a failure message
 * alone.
 */
package app.api.callback;

/**
 * 请求回调接口定义
 */
public interface ResultCallback<T> {

    void onResult(int code, String msg, T data); // 成功或者失败处理
    void onFailure(String msg); // 请求异常或者失败处理
}
