package org.njord.account.core.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.njord.account.core.model.Account;

/**
 * Stand-in for the account SDK's sign-in service: logged out by default; {@link #login} signs in
 * one local account when the user asks, and the state is kept in the app's preferences.
 */
public final class AccountManager {
    public static final String LOCAL_UID = "local_user";
    private static final String PREFS = "njord_account";

    private AccountManager() {
    }

    public static boolean isLogin(Context context) {
        return getCurrentAccount(context) != null;
    }

    public static Account getCurrentAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("uid")) {
            return null;
        }
        Account account = new Account();
        account.uid = prefs.getString("uid", null);
        account.userName = prefs.getString("name", null);
        account.avatarUrl = prefs.getString("avatar", "");
        account.token = prefs.getString("token", null);
        return account;
    }

    public static Account login(Context context) {
        prefs(context).edit().putString("uid", LOCAL_UID).putString("name", "Me")
                .putString("token", Long.toHexString(System.nanoTime())).apply();
        return getCurrentAccount(context);
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
