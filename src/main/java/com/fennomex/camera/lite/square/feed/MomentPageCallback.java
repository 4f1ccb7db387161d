/*
 * Receives each further page for a SquareFeed and writes the result straight into the feed's
 * loading flag, end flag and cursor before telling the feed's moment callback.
 */
package com.fennomex.camera.lite.square.feed;

import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.data.DataQuery.PagedData;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.SquareError;

/** Handles a further moment page: an empty page means the feed has reached its end. */
class MomentPageCallback implements DataQueryCallback<PagedData<Artifact>> {
    final SquareFeed feed;

    MomentPageCallback(SquareFeed squareFeed) {
        this.feed = squareFeed;
    }

    @Override
    public void onSuccess(PagedData<Artifact> page) {
        feed.loadingMoments = false;
        // The end flag follows whether the page is empty. The cursor is kept from the last
        // non-empty page, so an empty page's nextCursor is ignored.
        feed.momentsLoaded = page.items.isEmpty();
        if (!feed.momentsLoaded) {
            feed.nextCursor = page.nextCursor;
        }
        // Feed state is updated even with no callback attached, so a later callback still sees the
        // right cursor and end flag.
        if (feed.momentCallback == null) {
            return;
        }
        if (feed.momentsLoaded) {
            feed.momentCallback.onLoadEnd();
        } else {
            feed.momentCallback.onMomentsLoaded(page.items);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only the loading flag clears on error. Cursor and end flag stay, so the same page can be
        // requested again.
        feed.loadingMoments = false;
        if (feed.momentCallback != null) {
            feed.momentCallback.onError(new SquareError(code, message));
        }
    }
}
