/*
 * Forwards a tag search's results to the callback stored in the search task. Success and failure
 * are moved onto the UI thread with Bolts, while onResponse stays on the calling thread.
 */
package com.fennomex.camera.lite.tags;

import bolts.Task;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;

/** Wraps the caller's search callback: success and failure reach it on the UI thread. */
final class TagSearchCallback implements SolidCase.SolidCaseCallback<TagListResponse> {
    final TagSearchTask searchTask;

    @Override
    public void onSuccess(TagListResponse response) {
        Task.call(() -> {
            searchTask.callback.onSuccess(response);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResponse(TagListResponse response) {
        // Called directly, on whatever thread the request layer calls from.
        searchTask.callback.onResponse(response);
    }

    @Override
    public void onFail(StoreErrorCode errorCode) {
        // FailureNotifyTask receives this wrapper and the error code, and runs on the UI thread.
        Task.call(new FailureNotifyTask(this, errorCode), Task.UI_THREAD_EXECUTOR);
    }

    TagSearchCallback(TagSearchTask searchTask) {
        this.searchTask = searchTask;
    }
}
