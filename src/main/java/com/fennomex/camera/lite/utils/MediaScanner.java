/*
 * Wraps MediaScannerConnection.scanFile for one path at a time and reports each finished scan to
 * the listener until release() clears it. It keeps the application context, so the object does not
 * hold an activity.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store about a new photo file, so galleries show it. */
public class MediaScanner {
    public interface Listener {
        void onScanCompleted(String path);
    }

    private final Context context;
    private Listener listener;

    public MediaScanner(Context context, Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void scan(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (scanned, uri) -> {
            // Reading the field once means a release() that lands during the callback cannot cause
            // a call on null.
            Listener current = listener;
            if (current != null) {
                current.onScanCompleted(scanned);
            }
        });
    }

    /** Drops the listener; scans still running report to no one. */
    public void release() {
        listener = null;
    }
}
