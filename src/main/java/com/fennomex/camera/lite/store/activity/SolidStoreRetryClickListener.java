/*
 * Retries a failed store load. It clears the error view's error state, switches the view to
 * loading, then asks the presenter to reload.
 */
package com.fennomex.camera.lite.store.activity;

import android.view.View;

import com.fennomex.camera.lite.store.data.mvp.contract.StorePresenter;
import com.fennomex.camera.lite.store.view.SolidStoreLoadErrorView;

final class SolidStoreRetryClickListener implements View.OnClickListener {
    final SolidStoreActivity activity;

    @Override
    public final void onClick(View v) {
        SolidStoreLoadErrorView solidStoreLoadErrorView = SolidStoreActivity.getLoadErrorView(this.activity);
        if (solidStoreLoadErrorView != null) {
            solidStoreLoadErrorView.showError(false, null);
        }
        // The error view is fetched again rather than reused. Each step checks for null on its
        // own, so a missing view or presenter skips only that step.
        solidStoreLoadErrorView = SolidStoreActivity.getLoadErrorView(this.activity);
        if (solidStoreLoadErrorView != null) {
            solidStoreLoadErrorView.showLoading(true);
        }
        StorePresenter storePresenter = SolidStoreActivity.getPresenter(this.activity);
        if (storePresenter != null) {
            storePresenter.reload();
        }
    }

    SolidStoreRetryClickListener(SolidStoreActivity activity) {
        this.activity = activity;
    }
}
