package com.cyvivo.hotel.test;

import com.cyvivo.hotel.data.bean.login.LoginResponse;

import org.robolectric.RuntimeEnvironment;

import account.LoginApi;
import app.api.callback.ResultCallback;
import app.cache.PrefsCache;

/** A real login through the app's own API against stubs/server, kept where the app keeps it. */
public final class Session {

    private Session() {
    }

    /** Logs the seeded user in (password 123456) and stores the answer as the app's session. */
    public static LoginResponse logIn(String phone) {
        final LoginResponse[] out = new LoginResponse[1];
        new LoginApi().loginWithPassword(phone, "123456", new ResultCallback<LoginResponse>() {
            @Override
            public void onResult(int code, String msg, LoginResponse data) {
                out[0] = data;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        Ui.waitFor(() -> out[0] != null);
        PrefsCache.getInstance(RuntimeEnvironment.getApplication()).setLoginResponse(out[0]);
        return out[0];
    }
}
