/*
 * Keeps the server host in its own preferences file, falling back to DEFAULT_SERVER_HOST when none
 * is stored. The user's id and token come from the current account; with no account, both are
 * empty strings.
 */
package com.fennomex.camera.lite.server.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.MainApplication;

import org.njord.account.core.api.AccountManager;
import org.njord.account.core.model.Account;

/** Who the app talks to its server as, and where that server is (a setting). */
public final class UserInfo {
    public static final String DEFAULT_SERVER_HOST = "http://127.0.0.1:8723/";
    private static final String PREFS = "server_config";
    private static final String KEY_SERVER_HOST = "server_host";

    private UserInfo() {
    }

    public static String getServerHost() {
        return prefs().getString(KEY_SERVER_HOST, DEFAULT_SERVER_HOST);
    }

    public static void setServerHost(String host) {
        // The stored host always ends in a slash, which lets PosterModel append relative paths
        // directly: a host without one gets it added, and one that has it is kept. A null host
        // throws NullPointerException.
        prefs().edit().putString(KEY_SERVER_HOST, host.endsWith("/") ? host : host + "/").apply();
    }

    public static String getUserId() {
        Account account = AccountManager.getCurrentAccount(MainApplication.getContext());
        return account == null ? "" : account.uid;
    }

    public static String getUserToken() {
        Account account = AccountManager.getCurrentAccount(MainApplication.getContext());
        return account == null ? "" : account.token;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
