/*
 * Reuses FinishClickListener unchanged for the report form screen.
 */
package com.fennomex.camera.lite.square.activity;

/** Closes the report form without sending. */
class ReportBackClickListener extends FinishClickListener {

    ReportBackClickListener(MomentReportActivity activity) {
        super(activity);
    }
}
