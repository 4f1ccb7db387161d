package org.d.a.a;

import android.content.Context;

import org.cloud.library.property.CloudProperties;

/**
 * Stand-in for the outside prop-file config reader: reads its file
 * through the cloud-config stand-in, else the defaults.
 */
public class c {

    private final String file;

    public c(Context context, String file) {
        this.file = file;
    }

    public String a(String key, String defaultValue) {
        return CloudProperties.getString(file, key, defaultValue);
    }

    public int a(String key, int defaultValue) {
        return CloudProperties.getInt(file, key, defaultValue);
    }

    public long a(String key, long defaultValue) {
        try {
            return Long.parseLong(CloudProperties.getString(file, key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
