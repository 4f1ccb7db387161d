/*
 * Contract for a source that fetches one mission through a DataQuery callback and can abandon that
 * fetch.
 */
package com.fennomex.camera.lite.square.feed;

import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.square.bean.Mission;

/** Loads one mission, and cancels that load. */
public interface MissionDataSource {
    void reload(DataQueryCallback<Mission> callback);

    void cancelLoad();
}
