/*
 * Reuses FinishClickListener unchanged for the moment detail screen.
 */
package com.fennomex.camera.lite.square.activity;

/** Closes the moment screen. */
class BackClickListener extends FinishClickListener {

    BackClickListener(MomentDetailActivity activity) {
        super(activity);
    }
}
