/*
 * Finishes the share picker when the area outside the sheet is tapped, so nothing is sent.
 */
package com.fennomex.camera.lite.socialshare;

import android.view.View;

/** A tap beside the sheet closes it without sharing. */
final class BackgroundClickListener implements View.OnClickListener {
    final PickShareAppActivity activity;

    BackgroundClickListener(PickShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
