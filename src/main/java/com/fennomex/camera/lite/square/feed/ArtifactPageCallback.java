/*
 * Receives the first moment page requested by SquareFeed.loadAll, stores its items and cursor (or
 * its error) on the feed, clears loadingMoments and lets dispatchResult decide whether the
 * combined result is ready.
 */
package com.fennomex.camera.lite.square.feed;

import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.data.DataQuery.PagedData;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.SquareError;

class ArtifactPageCallback implements DataQueryCallback<PagedData<Artifact>> {
    final SquareFeed feed;

    ArtifactPageCallback(SquareFeed squareFeed) {
        this.feed = squareFeed;
    }

    @Override
    public void onSuccess(PagedData<Artifact> pagedData) {
        feed.nextCursor = 0;
        feed.artifacts = pagedData.items;
        feed.nextCursor = pagedData.nextCursor;
        feed.loadingMoments = false;
        feed.dispatchResult();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // On error the previous artifacts and nextCursor are kept; only the error is recorded.
        feed.artifactError = new SquareError(errorCode, errorMessage);
        feed.loadingMoments = false;
        feed.dispatchResult();
    }
}
