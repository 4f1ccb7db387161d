/*
 * Forwards every click to the activity's onBackPressed, so the button follows whatever back
 * handling that activity defines.
 */
package com.fennomex.camera.lite.store.activity;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: does what the back key does on the store's screens. */
final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
