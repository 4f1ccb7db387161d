/*
 * Callable that delivers a fetch failure code to the fetch task's original callback;
 * TagRequestCallback submits it to the UI thread executor so onFail runs on the main thread.
 */
package com.fennomex.camera.lite.tags;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

import java.util.concurrent.Callable;

final class ErrorNotifyTask<V> implements Callable<Void> {
    final TagRequestCallback requestCallback;
    final StoreErrorCode errorCode;

    @Override
    public final Void call() {
        requestCallback.fetchTask.callback.onFail(errorCode);
        return null;
    }

    ErrorNotifyTask(TagRequestCallback requestCallback, StoreErrorCode errorCode) {
        this.requestCallback = requestCallback;
        this.errorCode = errorCode;
    }
}
