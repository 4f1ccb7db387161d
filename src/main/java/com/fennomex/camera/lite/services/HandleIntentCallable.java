/*
 * Callable that passes its stored intent to the handler's WaterMarkService.onHandleIntent and
 * returns null; that synchronized method serializes it with other calls.
 */
package com.fennomex.camera.lite.services;

import android.content.Intent;

import java.util.concurrent.Callable;

class HandleIntentCallable
        implements Callable<Void> {

    final WaterMarkHandler handler;

    final Intent intent;

    HandleIntentCallable(WaterMarkHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }


    @Override
    public Void call() throws Exception {
        handler.waterMarkService.onHandleIntent(intent);
        return null;
    }
}
