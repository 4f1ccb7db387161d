/*
 * Routes the search box's cancel event into the store activity's onBackPressed, so cancel and the
 * back key share one closing path.
 */
package com.fennomex.camera.lite.store.activity;

import com.fennomex.camera.lite.store.view.SearchBoxView;

/** The search box's cancel closes it as the back key does. */
final class SearchCancelListener implements SearchBoxView.SearchBoxListener {
    private final SolidStoreActivity activity;

    SearchCancelListener(SolidStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.onBackPressed();
    }
}
