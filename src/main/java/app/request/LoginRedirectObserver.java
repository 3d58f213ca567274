/*
 * Observer for Retrofit responses that reacts only to a 401 status, by reopening the main screen
 * with logout and relogin extras. Other statuses, errors and lifecycle events are just logged or
 * ignored.
 */
package app.request;

import android.content.Intent;

import log.Logger;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.module.MainActivity;

import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class LoginRedirectObserver<T> implements Observer {

    private static final String TAG = "a";

    @Override
    public void onNext(@NonNull Object o) {
        // Every item must be a Retrofit Response, or the cast throws.
        onResponse((Response<BaseResult<T>>) o);
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        Logger.debug(TAG, "onSubscribe:");
    }

    public void onResponse(@NonNull Response<BaseResult<T>> response) {
        if (response.code() == 200) {
            BaseResult<T> result = response.body();
        } else if (response.code() == 401) {
            // unauthorized: send the user back to the main screen to log in again
            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("key_logout", true);
            intent.putExtra("key_relogin", true);
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.error(TAG, "onError:");
        // Errors are only logged and printed; nothing is passed on.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        Logger.debug(TAG, "onComplete:");
    }
}
