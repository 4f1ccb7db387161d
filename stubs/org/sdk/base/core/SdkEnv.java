package org.sdk.base.core;

/** Stand-in for the update SDK's environment: the kit keeps its infos in the app (ADR mode). */
public final class SdkEnv {

    private SdkEnv() {
    }

    public static boolean isAdrMode() {
        return true;
    }
}
