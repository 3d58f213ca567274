/*
 * Delivers a raw JSON response to a String callback without Gson mapping. The body is parsed as a
 * JSONObject; when there is no body, the error body is parsed instead. Its code, message and
 * content go to onResult. A missing body, a read failure or malformed or incomplete JSON reports
 * code 101 with the data "error". Transport errors go to onFailure. Like BaseResultObserver, it
 * stays silent once a lifecycle-bound callback is cancelled.
 */
package app.api.callback;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import log.Logger;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RawJsonObserver implements Observer {

    private static final String logTag = "a";
    private ResultCallback<String> callback;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        Logger.debug(logTag, "onSubscribe:");
    }

    @Override
    public void onNext(@NonNull Object o) {
        handleResponse((Response<ResponseBody>) o);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (isCancelled()) {
            return;
        }

        Logger.error(logTag, "onError:");
        if (callback != null) {
            callback.onFailure("error");
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        Logger.debug(logTag, "onComplete:");
    }

    public RawJsonObserver(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public void handleResponse(@NonNull Response<ResponseBody> response) {
        if (isCancelled()) {
            return;
        }

        try {
            // Falling back to the error body lets non-2xx responses still deliver the server's
            // JSON. The code passed on is then the server's code, not the HTTP status.
            ResponseBody body = response.body() != null ? response.body() : response.errorBody();
            if (body == null) {
                if (callback != null) {
                    callback.onResult(101, "", "error");
                }
                return;
            }
            String strRspData = body.string();
            JSONObject jsonObject = new JSONObject(strRspData);
            if (callback != null) {
                // getInt and getString throw JSONException when a key is missing, so code, message
                // and content must all be present to avoid the 101 result.
                callback.onResult(jsonObject.getInt("code"),
                        jsonObject.getString("message"),
                        jsonObject.getString("content"));
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(101, "", "error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(101, "", "error");
            }
        }
    }

    private boolean isCancelled() {
        if (callback == null) {
            return true;
        }
        return callback instanceof LifecycleResultCallback
                && ((LifecycleResultCallback) callback).isContextGone()
                && !((LifecycleResultCallback) callback).isIgnoreLifecycle();
    }
}
