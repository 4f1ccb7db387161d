/*
 * Forwards every broadcast it receives to the service's tryShowHighPriceAd without reading the
 * action, so the registration alone decides which screen events trigger the attempt.
 */
package com.fennomex.camera.lite.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Screen on, off and unlock: the moments the service tries the high-price ad preload. */
class ScreenStateReceiver extends BroadcastReceiver {

    private final AceImageScanService service;

    ScreenStateReceiver(AceImageScanService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.tryShowHighPriceAd(context);
    }
}
