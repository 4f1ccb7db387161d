/*
 * Background job for recommended tags, started through Bolts by TagRepository.fetchTags. It builds
 * the default request body, targets the recommend URL and sends the reply through a
 * TagRequestCallback that holds this task, so results get back to the original callback.
 */
package com.fennomex.camera.lite.tags;

import com.fennomex.camera.lite.store.source.usecase.SolidCase;

import kotlin.Unit;

import java.util.concurrent.Callable;

import org.json.JSONException;

final class TagFetchTask<V> implements Callable {
    final TagRepository repository;
    final SolidCase.SolidCaseCallback callback;

    @Override
    public Object call() throws JSONException {
        fetch();
        // Returns Unit because the Callable's result is never used; outcomes arrive only through
        // the callback.
        return Unit.INSTANCE;
    }

    public final void fetch() throws JSONException {
        String requestUrl = TagUrls.companion.getRecommendUrl();
        String requestJson = TagRepository.buildDefaultJsonFor(this.repository);
        TagRepository.doRequestFor(this.repository, requestUrl, requestJson,
                new TagRequestCallback(this));
    }

    TagFetchTask(TagRepository repository, SolidCase.SolidCaseCallback callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }
}
