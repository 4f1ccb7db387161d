/*
 * Uploads one moment file to the square and shows the outcome. onCreate reads the mission, tags
 * and category from the intent. A logged-out user is sent to login with request code 9100, and the
 * upload starts only when that returns logged in. showUploadingState counts the attempt and starts
 * the upload, whose callback leads to onUploadSuccess or onUploadFailure. On success the screen
 * shows a confirmation text, waits one second on the main-thread handler, then either closes with
 * result 1001 or first shows an upload-limit dialog. Each step is reported to EventTracker, and
 * onDestroy reports the final result and drops pending handler work.
 */
package com.fennomex.camera.lite.square.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennomex.camera.account.AccountLoginDialogActivity;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.dialog.UploadLimitDialog;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.store.MissionRecordStore;
import com.fennomex.camera.lite.square.store.UploadCounter;
import com.fennomex.camera.lite.utils.EventBus;
import com.fennomex.camera.lite.utils.ToastUtils;
import com.fennomex.camera.lite.widget.ConfirmDialog;

import org.njord.account.core.api.AccountManager;

public class UploadMomentActivity extends BaseUploadActivity {
    private String category;

    private String tagsString;

    private long missionId;

    private int tagsNum;

    private boolean loggedIn;

    private String fromSource;

    /**
     * Main-thread handler for the delayed success step; onDestroy clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    UploadLimitDialog uploadDialog;

    @Override
    protected void abortUpload() {
        super.abortUpload();
        EventTracker.trackAction("home", fromSource);
    }

    @Override
    protected void finishWithResult() {
        super.finishWithResult();
        ToastUtils.show(this, R.string.square_moment_upload_failed);
    }

    @Override
    protected void showUploadingState() {
        super.showUploadingState();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Counts attempts until a successful close resets it to 0.
        UploadCounter.count++;
        // The id returned by the repository is kept in momentId.
        momentId = MomentRepository.getInstance().uploadMoment(filePath, missionId, tagsString, -1L, fileUploadCallback);
    }

    protected void showUploadSuccess() {
        MissionRecordStore missionRecordStore = MissionRecordStore.getInstance();
        int uploadCount = missionRecordStore.getUploadCount();
        // Non-VIP users see the limit dialog on their first two successes. A stored count of 0
        // shows it and saves 1, a count of 1 shows it and saves 2, and from 2 on the screen closes
        // directly.
        if (missionRecordStore.isVip() || uploadCount >= 2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            ToastUtils.show(this.getApplicationContext(), R.string.square_moment_upload_success);
            EventBus.post(new EventBus.EventCenter(6));
            setResult(1001);
            closeActivity();
            // Reset after closing, so the tracking call below reports "0" on this path.
            UploadCounter.count = 0;

        } else {
            uploadDialog = new UploadLimitDialog(this);
            uploadDialog.setListener(new UploadLimitListener(this, missionRecordStore));
            // Closing the dialog runs the same success steps as the direct path.
            uploadDialog.setOnDismissListener((dialog) -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ToastUtils.show(this.getApplicationContext(), R.string.square_moment_upload_success);
                EventBus.post(new EventBus.EventCenter(6));
                setResult(1001);
                closeActivity();
                UploadCounter.count = 0;
            });
            uploadDialog.setCancelable(true);
            // Hides the upload panel so only the dialog is visible.
            uploadDialogContainer.setVisibility(View.GONE);
            DialogUtils.showSafely(uploadDialog);
            missionRecordStore.setUploadCount(uploadCount + 1);
        }
        // On the dialog path this runs before the dialog is dismissed, so it reports the count
        // before the reset.
        EventTracker.trackUploadResult(0, String.valueOf(UploadCounter.count));
    }

    @Override
    protected void onUploadFailure(int errCode, @Nullable String errMsg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Code 44008 gets the permission dialog and keeps the screen open. Any other code closes
        // with the failure toast from finishWithResult.
        if (errCode == 44008) {
            showPermissionForbidden();
        } else {
            finishWithResult();
        }
        EventTracker.trackUploadResult(errCode, errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9100 is the login request from onCreate. Success starts the deferred upload; any other
        // result closes the screen.
        if (requestCode == 9100) {
            if (AccountLoginDialogActivity.RESULT_LOGGED_IN == resultCode) {
                showUploadingState();
            } else {
                ToastUtils.show(this, R.string.square_login_dialog_title);
                closeActivity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!uploadDone) {
            EventTracker.trackAction("back", fromSource);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.cancel_button) {
            EventTracker.trackAction("cancel", fromSource);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate already finished the screen, nothing more is read.
        if (isFinishing()) {
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            finishWithResult();
            return;
        }

        fromSource = intent.getStringExtra("from");
        EventTracker.trackPageOpen(fromSource);

        missionId = intent.getLongExtra("mission_id", -1L);
        tagsString = intent.getStringExtra("tags_string");
        tagsNum = intent.getIntExtra("tags_num", 0);
        category = intent.getStringExtra("category");
        loggedIn = AccountManager.isLogin(this.getApplication());
        if (!loggedIn) {
            AccountLoginDialogActivity.startLoginActivityForResult(this, 9100, "release");
            // The upload waits for onActivityResult with request 9100.
            return;
        }

        showUploadingState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A canceled upload is reported as 0 instead of resultArg.
        EventTracker.trackUploadDone(
                canceling ? 0 : resultArg, "done_page_guide",
                String.valueOf(missionId),
                fromSource, category, tagsNum
        );

        // Drops a pending showUploadSuccess so it cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showPermissionForbidden() {
        ToastUtils.show(this, R.string.square_moment_upload_failed);

        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                Html.fromHtml(getResources().getString(R.string.suqare_upload_upload_user_permission_forbidden)),
                "", new PermissionForbiddenListener(this));
        confirmDialog.setConfirmText(getResources().getString(R.string.contact_us));
        confirmDialog.display();
    }

    public static void start(Activity activity, int code, String tempFilePath, long missionId, String
            tagsString, int tagNum, String category) {
        // Same as the full overload, with addCoins false.
        start(activity, code, tempFilePath, missionId, tagsString, tagNum, category, false);
    }

    public static void start(Activity activity, int code, String tempFilePath, long missionId, String
            tagsString, int tagNum, String category, boolean addCoins) {
        Intent intent = new Intent(activity, UploadMomentActivity.class);
        intent.putExtra("moment_file", tempFilePath);
        intent.putExtra("mission_id", missionId);
        intent.putExtra("tags_string", tagsString);
        intent.putExtra("tags_num", tagNum);
        intent.putExtra("category", category);
        intent.putExtra("allow_add_coins", addCoins);
        // A negative mission id marks the upload as coming from "ugc"; otherwise it comes from
        // "activity".
        intent.putExtra("from", missionId < 0 ? "ugc" : "activity");
        activity.startActivityForResult(intent, code, ActivityOptions.makeCustomAnimation(activity, -1, -1).toBundle());
    }

    @Override
    protected void onUploadSuccess(@Nullable String imageId) {
        TextView stateText = this.uploadStateText;
        if (stateText != null) {
            stateText.setText(R.string.send_success);
        }
        // showUploadSuccess runs 1000 ms later on the main thread, leaving the success text on
        // screen in the meantime.
        mHandler.postDelayed(this::showUploadSuccess, 1000L);
    }
}
