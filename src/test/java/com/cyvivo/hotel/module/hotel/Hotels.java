package com.cyvivo.hotel.module.hotel;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.test.Session;
import com.cyvivo.hotel.test.Ui;

import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.callback.ResultCallback;
import app.cache.PrefsCache;
import net.garrinia.HotelRepository;

/** What the hotel screens' tests need from the app: a signed-in user, and a hotel as the detail screen has it. */
public final class Hotels {

    private Hotels() {
    }

    /** Whether tonight is a Friday or Saturday, the nights the server prices a fifth higher. */
    public static boolean weekendTonight() {
        java.time.DayOfWeek today = java.time.LocalDate.now().getDayOfWeek();
        return today == java.time.DayOfWeek.FRIDAY || today == java.time.DayOfWeek.SATURDAY;
    }

    /**
     * A person's tap: the click, then a moment passes. ButterKnife's listeners drop a second click until
     * the first one's re-enable has run on a later frame, which needs the clock to move on.
     */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** No one signed in: the saved login of an earlier test is dropped, as LoginActivityTest does. */
    public static void loggedOut() {
        PrefsCache.getInstance(RuntimeEnvironment.getApplication()).setLoginResponse(null);
    }

    public static void login(String phone) {
        // As LoginActivity keeps a login: the response, then the session flags.
        Session.logIn(phone);
        MyApplication.getInstance().setLoginFlag(true);
        MyApplication.getInstance().setSessionFlag(true);
    }

    /** The hotel's detail, read through the app's own repository, as HotelDetailActivity passes it on. */
    public static HotelDetail detail(String hotelId) {
        final HotelDetail[] out = new HotelDetail[1];
        new HotelRepository().fetchHotelDetail(hotelId, "", new ResultCallback<HotelDetail>() {
            @Override
            public void onResult(int code, String msg, HotelDetail data) {
                out[0] = data;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        Ui.waitFor(() -> out[0] != null);
        return out[0];
    }
}
