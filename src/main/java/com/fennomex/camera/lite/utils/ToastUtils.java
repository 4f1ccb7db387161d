/*
 * Shows a short toast from a string or a string resource, resolving the resource with the given
 * context first.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int textRes) {
        show(context, context.getString(textRes));
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
