/*
 * Callable that forwards a search failure code to the callback held by the search task reached
 * through TagSearchCallback; it returns null because nothing reads the Void result.
 */
package com.fennomex.camera.lite.tags;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

import java.util.concurrent.Callable;

final class FailureNotifyTask<V> implements Callable<Void> {
    final TagSearchCallback owner;
    final StoreErrorCode errorCode;

    @Override
    public final Void call() {
        this.owner.searchTask.callback.onFail(this.errorCode);
        return null;
    }

    FailureNotifyTask(TagSearchCallback owner, StoreErrorCode errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }
}
