package org.cloud.library.property;

import android.content.Context;

import com.fennomex.camera.lite.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the cloud config client: reads a properties file of that name from the app's files,
 * else from its assets, else answers the default.
 */
public final class CloudProperties {

    private CloudProperties() {
    }

    public static String getString(String file, String key, String defaultValue) {
        return load(file).getProperty(key, defaultValue);
    }

    public static int getInt(String file, String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(file, key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Properties load(String file) {
        Properties properties = new Properties();
        Context context = MainApplication.getContext();
        File local = new File(context.getFilesDir(), file);
        try (InputStream in = local.exists() ? new FileInputStream(local) : context.getAssets().open(file)) {
            properties.load(in);
        } catch (IOException absent) {
            // no such file: every key answers its default
        }
        return properties;
    }
}
