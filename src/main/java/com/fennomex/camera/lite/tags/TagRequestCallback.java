/*
 * Adapts repository results for a TagFetchTask. Success is handed to SuccessNotifyTask and failure
 * to ErrorNotifyTask, both run on the Bolts UI thread executor, while onResponse is forwarded
 * directly on the calling thread.
 */
package com.fennomex.camera.lite.tags;

import bolts.Task;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;

public final class TagRequestCallback implements SolidCase.SolidCaseCallback<TagListResponse> {
    final TagFetchTask fetchTask;

    @Override
    public void onSuccess(TagListResponse response) {
        Task.call(new SuccessNotifyTask(this, response), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResponse(TagListResponse response) {
        this.fetchTask.callback.onResponse(response);
    }

    @Override
    public void onFail(StoreErrorCode errorCode) {
        Task.call(new ErrorNotifyTask(this, errorCode), Task.UI_THREAD_EXECUTOR);
    }

    TagRequestCallback(TagFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }
}
