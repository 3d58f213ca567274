package com.cyvivo.hotel.test;

import org.junit.rules.ExternalResource;

import server.StubServer;

/**
 * Starts stubs/server once for the test run, points the app's ApiClient at it through the
 * {@code api.base.url} setting, and seeds its data again before each test.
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
    }

    public StubServer server() {
        return server;
    }
}
