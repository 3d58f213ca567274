package app.request;

import android.content.Intent;

import app.log.Logger;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.module.MainActivity;

import if_.ae_2;

import ij.f_2;

import ik.c_2;

import retrofit2.Response;

/**
 * Acts only on the HTTP status: a 401 relaunches MainActivity with the logout and relogin extras
 * set.
 */
public class LoginRedirectObserver<T> implements ae_2 {

    private static final String TAG = "a";

    @Override
    public void a_(@f_2 Object o) {
        // Unchecked cast: the stream must emit retrofit Response objects that wrap a BaseResult.
        onResponse((Response<BaseResult<T>>) o);
    }

    @Override
    public void a(@f_2 c_2 disposable) {
        Logger.debug(TAG, "onSubscribe:");
    }

    public void onResponse(@f_2 Response<BaseResult<T>> response) {
        if (response.code() == 200) {
            BaseResult<T> result = response.body();
        } else if (response.code() == 401) {
            // unauthorized: send the user back to the main screen to log in again
            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("key_logout", true);
            intent.putExtra("key_relogin", true);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public void a(@f_2 Throwable e) {
        Logger.error(TAG, "onError:");
        e.printStackTrace();
    }

    @Override
    public void q_() {
        Logger.debug(TAG, "onComplete:");
    }
}
