/*
 * Runs when the search box animation ends. Only when the store has marked the search as cancelled
 * does it hide the box and clear the flag, so the end of an opening run leaves the box shown.
 */
package com.fennomex.camera.lite.store.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the search box when its closing (reversed) animation ends. */
final class SearchAnimatorListener extends AnimatorListenerAdapter {
    private final SolidStoreActivity activity;

    SearchAnimatorListener(SolidStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View searchBox = SolidStoreActivity.getSearchBoxView(activity);
        if (SolidStoreActivity.isSearchCancelled(activity) && searchBox != null) {
            searchBox.setVisibility(View.GONE);
            SolidStoreActivity.setSearchCancelled(activity, false);
        }
    }
}
