/*
 * Runs one tag search: it builds the request JSON for the text and sends it to the search url
 * through TagRepository. The callback is wrapped in a TagSearchCallback, so results come back
 * through that wrapper.
 */
package com.fennomex.camera.lite.tags;

import com.fennomex.camera.lite.store.source.usecase.SolidCase;

import org.json.JSONException;

import java.util.concurrent.Callable;

/** Background job for searchTags: posts the search to the search url; the answer reaches callback. */
final class TagSearchTask implements Callable<Object> {
    final TagRepository repository;
    final String searchContent;
    final SolidCase.SolidCaseCallback callback;

    @Override
    public Object call() throws JSONException {
        // The JSON is built before the request call is made, so if building it throws, the
        // exception leaves call and no request is sent.
        TagRepository.doRequestFor(repository, TagUrls.companion.getSearchUrl(),
                TagRepository.buildSearchJsonFor(repository, searchContent), new TagSearchCallback(this));
        // Nothing is returned; the outcome only reaches callback.
        return null;
    }

    TagSearchTask(TagRepository repository, String searchContent, SolidCase.SolidCaseCallback callback) {
        this.repository = repository;
        this.searchContent = searchContent;
        this.callback = callback;
    }
}
