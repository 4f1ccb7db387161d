/*
 * Waits for the first global layout, removes itself so it fires only once, then starts the sheet's
 * slide-in unless the activity is finishing. The removal method has a different name before API
 * 16, hence the version check.
 */
package com.fennomex.camera.lite.socialshare;

import android.os.Build;
import android.view.ViewTreeObserver;

final class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PickShareAppActivity activity;

    ShareLayoutListener(PickShareAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.shareContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.shareContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (!activity.isFinishing()) {
            activity.slideIn();
        }
    }

}
