/*
 * Resizes the mission pager after each layout pass, using the heights of the scroll view and the
 * tab container.
 */
package com.fennomex.camera.lite.square.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Once laid out, the pager fills the scroll view below the pinned tabs, so the tabs can stick. */
class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MissionDetailActivity activity;

    PagerLayoutListener(MissionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 1600 px scroll view with 120 px tabs gives 1481. Before measurement both
        // heights are 0, which gives 1, and the check below skips that case.
        int height = activity.scrollView.getMeasuredHeight() - activity.tabLayoutContainer.getMeasuredHeight() + 1;
        ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
        // Setting new params requests another layout, which calls this listener again; the
        // equality check stops that from repeating.
        if (height > 1 && params.height != height) {
            params.height = height;
            activity.viewPager.setLayoutParams(params);
        }
    }
}
