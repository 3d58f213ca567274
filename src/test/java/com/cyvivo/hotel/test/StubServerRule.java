package com.cyvivo.hotel.test;

import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.module.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.cache.PrefsCache;
import butterknife.internal.DebouncingOnClickListener;

import server.StubServer;

/**
 * Starts stubs/server once for the test run, points the app's ApiClient at it through the
 * {@code api.base.url} setting, and seeds its data again (and signs the app out) before each test.
 */
public class StubServerRule extends ExternalResource {

    private static StubServer server;

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        server.reset();
        // The app keeps its session in a process-wide cache: each test starts signed out.
        PrefsCache.getInstance(RuntimeEnvironment.getApplication()).setLoginResponse((LoginResponse) null);
        MainActivity.instance = null;
        // ButterKnife ignores clicks until a reset posted by the previous click has run; a test that
        // ended first must not leave the next one's first tap ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public StubServer server() {
        return server;
    }
}
