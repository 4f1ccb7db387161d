/*
 * Base click listener that finishes the activity it was given; several screens' back listeners
 * extend it without changes.
 */
package com.fennomex.camera.lite.square.activity;

import android.app.Activity;
import android.view.View;

/** Closes its screen. */
class FinishClickListener implements View.OnClickListener {
    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
