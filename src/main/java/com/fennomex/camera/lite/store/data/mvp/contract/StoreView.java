/*
 * A page hears either a failed load as a StoreErrorCode, or data flagged as cached and finished.
 */
package com.fennomex.camera.lite.store.data.mvp.contract;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

public interface StoreView {
    void onLoadError(StoreErrorCode errorCode);

    void onDataLoaded(Object data, boolean isFromCache, boolean isFinished);
}
