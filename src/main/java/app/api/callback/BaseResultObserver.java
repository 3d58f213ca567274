/*
 * Receives Retrofit responses that wrap a BaseResult and turns them into calls on a
 * ResultCallback, optionally also storing the payload in ObjectCache. onNext hands each response
 * to handleResponse. HTTP 200 forwards the body's code, message and result. HTTP 401 clears the
 * session and restarts MainActivity in logout mode. Other statuses report a failure message.
 * Transport and parsing errors arrive in onError instead. Both paths check isCancelled first, so
 * nothing reaches a callback whose owner is gone.
 */
package app.api.callback;

import android.content.Intent;
import android.text.TextUtils;

import app.cache2.ObjectCache;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.util.StringUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

import log.Logger;

import retrofit2.Response;

/**
 * 处理 BaseResult 响应的观察者
 */
public class BaseResultObserver<T> implements Observer {

    private static final String logTag = "b";
    private ResultCallback<T> callback;
    /**
     * Only the constructor that takes cacheKey sets this; while it is false, cacheKey is ignored.
     */
    private boolean useCache;
    private long cacheKey;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        Logger.debug(logTag, "onSubscribe:");
    }

    @Override
    public void onNext(@NonNull Object o) {
        handleResponse((Response<BaseResult<T>>) o);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.error(logTag, "onError:");
        e.printStackTrace();

        if (isCancelled()) {
            return;
        }

        if (callback != null) {
            // Gson reports malformed or mismatched JSON as JsonSyntaxException, which gets the
            // parse-error message. Any other throwable, such as a timeout, gets the generic server
            // message.
            if (e instanceof JsonSyntaxException) {
                callback.onFailure("解析数据异常");
            } else {
                callback.onFailure("服务器开小差了哦~");
            }
        }
    }

    @Override
    public void onComplete() {
        Logger.debug(logTag, "onComplete:");
    }

    public BaseResultObserver(ResultCallback<T> callback) {
        this.callback = callback;
        this.useCache = false;
    }

    public BaseResultObserver(long cacheKey, ResultCallback cb) {
        this.callback = cb;
        this.cacheKey = cacheKey;
        this.useCache = true;
    }

    public void handleResponse(@NonNull Response<BaseResult<T>> response) {
        if (isCancelled()) {
            return;
        }

        // Only exactly 200 counts as success; any other 2xx code falls through to the failure
        // path.
        if (response.code() == 200) {
            BaseResult<T> result = response.body();
            if (callback != null) {
                if (useCache) {
                    T t = result.getResult();
                    // List results accumulate in the cache. If a list is already cached under
                    // cacheKey, the new items are appended to that same list, so two pages of 10
                    // items leave 20 cached. Otherwise the result is stored as it is.
                    if (t instanceof List) {
                        List list = (List) ObjectCache.getInstance().get(cacheKey);
                        if (list != null) {
                            list.addAll((List) t);
                        } else {
                            ObjectCache.getInstance().put(cacheKey, t);
                        }
                    } else {
                        ObjectCache.getInstance().put(cacheKey, t);
                    }
                }
                callback.onResult(result.getCode(), result.getMsg(), result.getResult());
            }
            return;
        }

        // The session is cleared only while a MainActivity instance exists. The failure callback
        // below still runs after the logout.
        if (response.code() == 401 && MainActivity.instance != null) {
            Intent intent = new Intent(MainActivity.instance, MainActivity.class);
            intent.putExtra("key_type", "type_logout");
            intent.putExtra("key_logout", true);
            intent.putExtra("key_relogin", true);
            MyApplication.getInstance().clearSession();
            MainActivity.instance.startActivity(intent);
        }

        if (callback != null) {
            String errorMsg = response.message();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = StringUtils.getErrorMessage(response.code());
            }
            callback.onFailure(errorMsg);
        }
    }

    /**
     * A callback counts as cancelled when it is null. It also counts as cancelled when it is a
     * LifecycleResultCallback whose owner is gone and that does not ignore the lifecycle.
     */
    private boolean isCancelled() {
        if (callback == null) {
            return true;
        }
        return callback instanceof LifecycleResultCallback
                && ((LifecycleResultCallback) callback).isContextGone()
                && !((LifecycleResultCallback) callback).isIgnoreLifecycle();
    }
}
