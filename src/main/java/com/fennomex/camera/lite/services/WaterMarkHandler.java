/*
 * Receives messages on the main looper but keeps handleMessage short by moving the work for each
 * intent into a background task.
 */
package com.fennomex.camera.lite.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import bolts.Task;

/** Takes intents sent through the binder and processes each one off the main thread. */
class WaterMarkHandler extends Handler {
    final WaterMarkService waterMarkService;

    WaterMarkHandler(WaterMarkService waterMarkService) {
        super(Looper.getMainLooper());
        this.waterMarkService = waterMarkService;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an Intent or the cast throws; continueWith runs its continuation whether
        // the background call succeeded or failed.
        Task.callInBackground(new HandleIntentCallable(this, (Intent) msg.obj))
                .continueWith(new EmptyTaskContinuation(this));
    }
}
