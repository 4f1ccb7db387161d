package com.fennomex.camera.account;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for the account pages' analytics: each event is only written to the log. */
public final class AccountStatistics {

    private AccountStatistics() {
    }

    public static void log(String... values) {
        Log.d("AccountStats", Arrays.toString(values));
    }
}
