/*
 * Groups a marker type for results with a callback that hears a success, a response, or a
 * StoreErrorCode failure.
 */
package com.fennomex.camera.lite.store.source.usecase;

import com.fennomex.camera.lite.store.source.error.StoreErrorCode;

/** A store request's result type and the callback that hears it. */
public interface SolidCase {

    interface ResponseValue {
    }

    interface SolidCaseCallback<R> {
        void onSuccess(R response);

        void onResponse(R response);

        void onFail(StoreErrorCode errorCode);
    }
}
