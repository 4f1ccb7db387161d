package org.sdk.base;

/** Stand-in for the update SDK's info: the time stamp of its events. */
public final class SdkInfo {

    private SdkInfo() {
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
