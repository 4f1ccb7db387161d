package com.fennomex.camera.lite.services;

import android.content.Intent;

import java.util.concurrent.Callable;

/**
 * Runs WaterMarkService.onHandleIntent for one intent on whatever thread executes this callable.
 */
class HandleIntentCallable
        implements Callable<Void> {

    final WaterMarkHandler service;

    final Intent intent;

    HandleIntentCallable(WaterMarkHandler service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }


    @Override
    public Void call() throws Exception {
        service.waterMarkService.onHandleIntent(intent);
        return null;
    }
}
