/*
 * Keeps one process-wide instance holding two account/secret pairs, a user pair and a guest pair,
 * backed by PrefsCache. The constructor loads both from the store and falls back to empty
 * Credentials, so the public fields are not null once getInstance returns. The save methods write
 * to the store first and then update the in-memory pair, while the load methods read the store
 * again on each call.
 */
package com.cyvivo.hotel.app;

import android.content.Context;

import app.cache.PrefsCache;

public class AccountCache {
    private static AccountCache instance;
    private PrefsCache store;
    public Credentials userCredentials;
    public Credentials guestCredentials;

    private AccountCache(Context context) {
        store = PrefsCache.getInstance(context);
        userCredentials = loadUser();
        if (userCredentials == null) {
            userCredentials = new Credentials();
        }

        guestCredentials = loadGuest();
        if (guestCredentials == null) {
            guestCredentials = new Credentials();
        }
    }

    public static AccountCache getInstance(Context context) {
        // Created on the first call; the context passed on any later call is ignored.
        if (instance == null){
            instance = new AccountCache(context);
        }

        return instance;
    }

    public static class Credentials {
        public String account;
        public String secret;

        public Credentials() {
        }

        public Credentials(String account, String secret) {
            this.account = account;
            this.secret = secret;
        }
    }

    public synchronized void saveGuest(String phone, String userId) {
        store.saveSelectorAddress(phone, userId);

        guestCredentials.account = phone;
        guestCredentials.secret = userId;
    }

    public synchronized void saveUser(String username, String password) {
        store.saveDefaultCity(username, password);

        userCredentials.account = username;
        userCredentials.secret = password;
    }

    public Credentials loadUser() {
        return store.getDefaultCity();
    }

    public Credentials loadGuest() {
        return store.getSelectorAddress();
    }
}
