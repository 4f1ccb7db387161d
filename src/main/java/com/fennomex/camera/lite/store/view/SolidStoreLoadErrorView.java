/*
 * Adapts the shared page load-error view to the store. It gives the retry button a new id and
 * turns a store error code into the number that setErrorState takes.
 */
package com.fennomex.camera.lite.store.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.views.PageLoadErrorView;

/** A store page's load state; its retry button is store_load_failed_retry. */
public class SolidStoreLoadErrorView extends PageLoadErrorView {

    public SolidStoreLoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // From here on the retry button is found under store_load_failed_retry, and lookups by
        // page_load_retry no longer find it.
        findViewById(R.id.page_load_retry).setId(R.id.store_load_failed_retry);
    }

    public void showLoading(boolean loading) {
        setLoadingState(loading);
    }

    public void showError(boolean error, StoreErrorCode errorCode) {
        // Only CODE_NO_NETWORK maps to 1; every other code, null included, maps to 0.
        setErrorState(error, errorCode == StoreErrorCode.CODE_NO_NETWORK ? 1 : 0);
    }
}
