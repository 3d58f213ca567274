package com.cyvivo.hotel.test;

import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.module.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.cache.PrefsCache;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;

import server.StubServer;

/**
 * Starts stubs/server once for the test run, points the app's ApiClient at it through the
 * {@code api.base.url} setting, and seeds its data again (and signs the app out) before each test.
 * A test fails when the app threw while handling a reply, which would end the app on a device.
 */
public class StubServerRule extends ExternalResource {

    private static StubServer server;
    /** What a reply's handler threw: RxJava only prints it, where a device's app would die. */
    private final List<Throwable> crashes = new ArrayList<>();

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
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @Override
    protected void after() {
        RxJavaPlugins.setErrorHandler(null);
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
    }

    public StubServer server() {
        return server;
    }
}
