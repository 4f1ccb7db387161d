package org.cloud.library.property;

import android.content.Context;

import com.fennomex.camera.lite.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the cloud-config SDK: a config file is a properties file in the app's files (the
 * fetched copy) or else in its assets; a key that neither holds gives the caller's default.
 */
public final class CloudProperties {

    private CloudProperties() {
    }

    public static String getString(String file, String key, String defaultValue) {
        String value = load(file).getProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    public static int getInt(String file, String key, int defaultValue) {
        long value = getLong(file, key, defaultValue);
        return value == (int) value ? (int) value : defaultValue;
    }

    public static long getLong(String file, String key, long defaultValue) {
        try {
            return Long.parseLong(getString(file, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Properties load(String file) {
        Context context = MainApplication.getContext();
        Properties properties = new Properties();
        File fetched = new File(context.getFilesDir(), file);
        try (InputStream in = fetched.isFile() ? new FileInputStream(fetched) : context.getAssets().open(file)) {
            properties.load(in);
        } catch (IOException e) {
            // neither copy exists: every key takes its default
        }
        return properties;
    }
}
