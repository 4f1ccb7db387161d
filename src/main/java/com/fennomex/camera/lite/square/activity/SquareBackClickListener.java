/*
 * Reuses FinishClickListener unchanged for the square's main screen.
 */
package com.fennomex.camera.lite.square.activity;

/** Closes the square. */
class SquareBackClickListener extends FinishClickListener {

    SquareBackClickListener(SquareMainActivity activity) {
        super(activity);
    }
}
