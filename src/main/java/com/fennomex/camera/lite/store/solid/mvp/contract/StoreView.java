/*
 * Gets either a load error, or the elements with flags for paging and for cache origin.
 */
package com.fennomex.camera.lite.store.solid.mvp.contract;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

public interface StoreView {
    void showLoadError(StoreErrorCode errorCode);

    void showData(Object elements, boolean isPaging, boolean isCache);
}
