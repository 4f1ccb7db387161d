/*
 * Once the watermark service binds, stores its binder in the shared static
 * WaterMarkHolder.waterMarkBinder and forwards the intent this connection was built with. On
 * disconnect it clears that field.
 */
package com.fennomex.camera.lite.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fennomex.camera.lite.services.WaterMarkService;

final class WaterMarkConnection implements ServiceConnection {
    final Intent intent;

    WaterMarkConnection(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type is ignored, so the holder keeps its previous value and the
        // intent is not sent.
        if (service != null && service instanceof WaterMarkService.WaterMarkBinder) {
            WaterMarkHolder.waterMarkBinder = (WaterMarkService.WaterMarkBinder) service;
            WaterMarkHolder.waterMarkBinder.dispatchIntent(intent);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        WaterMarkHolder.waterMarkBinder = null;
    }
}
