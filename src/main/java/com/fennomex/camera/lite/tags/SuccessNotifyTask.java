/*
 * Delivers a tag list response to the callback held by the fetch task that the given
 * TagRequestCallback belongs to.
 */
package com.fennomex.camera.lite.tags;

import java.util.concurrent.Callable;

/** Runs on the UI thread, posted by TagRequestCallback: hands the tags to fetchTags' callback. */
final class SuccessNotifyTask implements Callable<Void> {
    final TagRequestCallback requestCallback;
    final TagListResponse response;

    @Override
    public Void call() {
        // Reaches through requestCallback.fetchTask, so that chain must be set by the time call
        // runs.
        requestCallback.fetchTask.callback.onSuccess(response);
        return null;
    }

    SuccessNotifyTask(TagRequestCallback requestCallback, TagListResponse response) {
        this.requestCallback = requestCallback;
        this.response = response;
    }
}
