/*
 * Reads the topic page's error view and presenter through the activity's static accessors. The
 * view switches from its error state to loading, then the presenter loads again with the page's
 * two classify ids and topic id, passing true as the last argument.
 */
package com.fennomex.camera.lite.store.activity;

import android.view.View;

import com.fennomex.camera.lite.store.solid.mvp.contract.StorePresenter;
import com.fennomex.camera.lite.store.view.SolidStoreLoadErrorView;

/** Retry on a topic page whose load failed: the error gives way to loading, and the topic loads again. */
final class RetryClickListener implements View.OnClickListener {
    private final SolidStoreTopicMoreActivity activity;

    RetryClickListener(SolidStoreTopicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SolidStoreLoadErrorView errorView = SolidStoreTopicMoreActivity.getErrorView(activity);
        // Each part is null-checked separately: a missing view still lets the reload run, and a
        // missing presenter leaves only the loading state shown.
        if (errorView != null) {
            errorView.showError(false, null);
            errorView.showLoading(true);
        }
        StorePresenter presenter = SolidStoreTopicMoreActivity.getPresenter(activity);
        if (presenter != null) {
            presenter.loadData(SolidStoreTopicMoreActivity.getClassifyId1(activity),
                    SolidStoreTopicMoreActivity.getClassifyId2(activity), SolidStoreTopicMoreActivity.getTopicId(activity), true);
        }
    }
}
