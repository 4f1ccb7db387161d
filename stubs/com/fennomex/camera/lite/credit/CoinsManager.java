package com.fennomex.camera.lite.credit;

/**
 * Stand-in for the coins (billing) service: coins are off and the user is no coins user; only a
 * test's own call sets a coins user.
 */
public final class CoinsManager {

    private static boolean coinsUser;

    private CoinsManager() {
    }

    public static boolean isCoinsEnabled() {
        return false;
    }

    public static boolean isCoinsUser() {
        return coinsUser;
    }

    public static void setCoinsUser(boolean coinsUser) {
        CoinsManager.coinsUser = coinsUser;
    }
}
