/*
 * Sends photo post-processing jobs to WaterMarkService as intents carrying the file's path, URI,
 * size, orientation and two switches. Once the static binder is set, later jobs skip binding and
 * go straight to it.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennomex.camera.lite.services.WaterMarkService;

import java.io.File;

/** The way to WaterMarkService: its binder once bound, else a binding that sends the intent. */
public final class WaterMarkHolder {
    static WaterMarkService.WaterMarkBinder waterMarkBinder;

    private WaterMarkHolder() {
    }

    /**
     * Has the service rewrite the photo file in place: loaded at width x height, HDR-processed when
     * hdr, watermarked when waterMark, then scanned.
     */
    public static void dispatch(Context context, String filePath, int width, int height, int orientation,
                                boolean waterMark, boolean hdr) {
        // Binding from the application context keeps the binding from ending along with the
        // caller's activity.
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, WaterMarkService.class)
                .putExtra("filePath", filePath)
                .putExtra("fileUri", Uri.fromFile(new File(filePath)).toString())
                .putExtra("orientation", orientation)
                .putExtra("width", width)
                .putExtra("height", height)
                .putExtra("water_mark", waterMark)
                .putExtra("hdr_process", hdr);
        if (waterMarkBinder != null) {
            waterMarkBinder.dispatchIntent(intent);
        } else {
            // Without a binder, each call binds anew with its own WaterMarkConnection holding this
            // intent, and BIND_AUTO_CREATE starts the service if it is not running.
            app.bindService(intent, new WaterMarkConnection(intent), Context.BIND_AUTO_CREATE);
        }
    }
}
