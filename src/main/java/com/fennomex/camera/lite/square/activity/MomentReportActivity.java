/*
 * Lets the user report one artifact and its mission, then closes on success. The artifact and
 * mission ids arrive as intent extras written by Companion.start, and a negative artifact id
 * closes the screen at once. ReportView calls submitReport, which shows a non-cancelable progress
 * dialog and sends the report through MomentRepository with this activity as the DataQuery
 * callback. onSuccess or onError then clears the submitting flag, hides the dialog and shows a
 * toast. onDestroy cancels the submit task.
 */
package com.fennomex.camera.lite.square.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.ugc.views.report.ReportView;
import com.fennomex.camera.lite.utils.ToastUtils;

import d.p.a.a.d_2;

import java.util.HashMap;

public final class MomentReportActivity extends BaseActivity implements
        ReportView.OnSubmitListener, DataQuery.DataQueryCallback {
    /**
     * Single instance built in the static block; the screen is started through it.
     */
    public static final Companion companion;

    /**
     * Maps layout ids to views so findViewCached searches for each id once.
     */
    private HashMap viewCache;

    private long submitTaskId;
    private long artifactId;
    private long missionId;
    /**
     * Guards against double submission until a success or error arrives.
     */
    private boolean submitting;
    private d_2 reportDialog;

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final String getExtraArtifactIdKey() {
        return artifactIdKey;
    }

    public static final String getExtraMissionIdKey() {
        return missionIdKey;
    }

    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A null lookup result is stored too, but get returns null for it, so the next call
        // searches again.
        View view = (View) viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    private final void finishWithAnimation() {
        finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_screen_report_layout;
    }

    @Override
    public void submitReport(int reason, String content) {
        // Repeated taps while a report is pending are ignored.
        if (submitting) {
            return;
        }
        submitting = true;

        DialogUtils.showSafely(reportDialog);

        Artifact artifact = new Artifact();
        artifact.id = artifactId;
        artifact.mission = new Mission();
        artifact.mission.id = missionId;

        // Reason indexes are sent one-based as text: reason 0 becomes "1" and reason 2 becomes
        // "3".
        submitTaskId = MomentRepository.getInstance().reportMoment(artifact, String.valueOf(reason + 1), content, this);
    }

    public void onReportSuccess(boolean data) {
        if (DEBUG) {
            Log.i("MomentReportActivity", "Request-onSuccess() called with: data = [" + data + ']');
        }
        // Cleared before the lifecycle check, so the flag is reset even when the screen is
        // closing.
        submitting = false;

        if (isDestroyed() || isFinishing()) {
            return;
        }
        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.square_report_ret_tip_succeed));
        DialogUtils.dismissSafely(reportDialog);
        finishWithAnimation();
    }

    public MomentReportActivity() {
        submitTaskId = -1;
        artifactId = -1;
        missionId = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent, both ids fall back to -1.
        artifactId = intent != null ? intent.getLongExtra(MomentReportActivity.artifactIdKey, -1L) : -1L;
        intent = getIntent();
        missionId = intent != null ? intent.getLongExtra(MomentReportActivity.missionIdKey, -1L) : -1L;
        if (artifactId < 0) {
            if (DEBUG) {
                Log.i("MomentReportActivity", "onCreate: mArtifactId < 0, close Activity");
            }
            finishWithAnimation();
            return;
        }

        ((ReportView) findViewCached(R.id.report_view)).setSubmitListener(this);
        reportDialog = new d_2(this);
        if (reportDialog != null) {
            // Non-cancelable, so the progress dialog stays up until the request answers.
            reportDialog.setCancelable(false);
        }

        if (reportDialog != null) {
            reportDialog.a(R.string.square_moment_upload_going);
        }
        ((ImageView) findViewCached(R.id.title_bar_back)).setOnClickListener(new ReportBackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the report request if the screen closes first; submitTaskId is still -1 if nothing
        // was sent.
        DataQuery.cancel(submitTaskId);
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a non-null Boolean; anything else fails on the cast or on unboxing.
        onReportSuccess((Boolean) data);
    }

    @Override
    public void onError(int errorCode, String errMsg) {
        if (DEBUG) {
            Log.i("MomentReportActivity", "Request-onFail() called with: errCode = [" + errorCode + "], errMsg = [" + errMsg + ']');
        }
        submitting = false;
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The screen stays open after a failure so the user can submit again.
        DialogUtils.dismissSafely(reportDialog);
        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.square_report_ret_tip_failed));

        if (DEBUG) {
            Log.i("MomentReportActivity", "Request-onFail: retry, show dialog");
        }
    }

    /**
     * Start helper that writes the ids under the same keys onCreate reads.
     */
    public static final class Companion {
        public final void start(Activity activity, long artifactId, long missionId) {
            if (MomentReportActivity.isDebug()) {
                Log.i("MomentReportActivity", "startActivity() called with: activity = [" + activity + "], artifactId = [" + artifactId + "], missionId = [" + missionId + ']');
            }
            Intent intent = new Intent(activity, MomentReportActivity.class);
            intent.putExtra(MomentReportActivity.getExtraArtifactIdKey(), artifactId);
            intent.putExtra(MomentReportActivity.getExtraMissionIdKey(), missionId);
            activity.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(activity, -1, -1)
                    .toBundle());
        }

        private Companion() {
        }
    }

    private static final boolean DEBUG;
    private static String artifactIdKey;
    private static String missionIdKey;

    static {
        DEBUG = false;
        artifactIdKey = "extra_a_id";
        missionIdKey = "extra_m_id";
        companion = new Companion();
        artifactIdKey = "extra_a_id";
        missionIdKey = "extra_m_id";
    }
}
