/*
 * Receives the mission list requested by SquareFeed.loadAll, stores it or its error on the feed
 * and clears loadingAll, so that dispatchResult can report once the moment request has also
 * finished.
 */
package com.fennomex.camera.lite.square.feed;

import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.bean.SquareError;

import java.util.List;

class MissionListCallback implements DataQueryCallback<List<Mission>> {
    final SquareFeed feed;

    MissionListCallback(SquareFeed squareFeed) {
        this.feed = squareFeed;
    }

    @Override
    public void onSuccess(List<Mission> missions) {
        feed.missions = missions;
        feed.loadingAll = false;
        feed.dispatchResult();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The previous missions list is left unchanged on error.
        feed.missionError = new SquareError(errorCode, errorMessage);
        feed.loadingAll = false;
        feed.dispatchResult();
    }
}
