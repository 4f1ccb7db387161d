/*
 * Holds one process-wide Builder carrying the share and service configs; initialize creates it,
 * its setters fill it, and the static getters read from it.
 */
package com.fennomex.camera.lite.socialshare;

import android.content.Context;

import com.fennomex.camera.lite.stats.ServiceConfig;

public class ShareManager {

    /**
     * Stays null until initialize; getConfig and getServiceConfig throw NullPointerException
     * before that.
     */
    static ShareManager.Builder builder;

    /**
     * Double-checked, so only the first call creates the Builder. Later contexts are ignored.
     */
    public static ShareManager.Builder initialize(Context context) {
        if (builder == null) {
            synchronized (ShareManager.class) {
                if (builder == null) {
                    builder = new ShareManager.Builder(context);
                }
            }
        }
        return builder;
    }

    public static class Builder {
        Context context;
        ServiceConfig serviceConfig;
        ShareConfig shareConfig;
        public Builder(Context context) {
           this.context = context;
        }

        public Builder setShareConfig(ShareConfig config) {
            this.shareConfig = config;
            return this;
        }

        public Builder setServiceConfig(ServiceConfig config) {
            this.serviceConfig = config;
            return this;
        }

        /**
         * Checks the static builder, not necessarily this instance, since the Builder constructor
         * is public.
         */
        public void validate() throws Exception {
            checkConfig();
        }
    }

    public static ShareConfig getConfig() {
        return current().shareConfig;
    }

    public static void checkConfig() throws Exception {
        if (builder == null
                || builder.serviceConfig == null
                || builder.shareConfig == null
                )
            throw new Exception("config must not be null");
    }

    /**
     * Synchronized on the class, the same lock as the creation block in initialize.
     */
    private static synchronized Builder current() {
        return builder;
    }

    public static ServiceConfig getServiceConfig() {
        return current().serviceConfig;
    }

}
