/*
 * Shows an upload dialog over the screen for a moment file passed in the intent and closes with a
 * result code for the caller. onCreate reads the "moment_file" and "allow_add_coins" extras,
 * inflates the layout and starts the uploader; subclasses supply onUploadSuccess and
 * onUploadFailure and call showUploadingState to reveal the spinning progress view. Cancelling
 * through the button or the back key calls DataQuery.cancelUpload with momentId and closes with
 * code 1003, while finishWithResult closes with code 1002 and an "extra_arg1" extra. Views are
 * looked up only after the file path is checked, so every view field may be null when the activity
 * ends early.
 */
package com.fennomex.camera.lite.square.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.widget.ProgressWheel;

public abstract class BaseUploadActivity extends AppCompatActivity implements View.OnClickListener {
  private View rootView;
  protected View uploadDialogContainer;
  View cancelButton;
  FrameLayout uploadStateImage;
  ImageView succeedImage;
  ProgressWheel progressBar;
  protected TextView uploadStateText;
  private org.uma.f.b uploader;
  protected String filePath;
  /**
   * Sent back as "extra_arg1" by finishWithResult; subclasses may change it from its default of 1
   * before finishing.
   */
  protected int resultArg = 1;
  boolean allowAddCoins;
  protected long momentId;
  /**
   * Once true, the back key is swallowed instead of cancelling.
   */
  protected boolean uploadDone;
  protected boolean canceling;
  TextView addCoinsResultText;
  /**
   * Created with the activity itself as argument while the instance is being constructed, before
   * onCreate runs.
   */
  protected DataQuery.FileUploadCallback fileUploadCallback = new MomentUploadCallback(this);

  protected abstract void onUploadSuccess(String result);

  protected abstract void onUploadFailure(int errorCode, String message);

  private void initViews() {
    rootView = findViewById(R.id.root_view);
    uploadDialogContainer = findViewById(R.id.upload_dialog_container);
    cancelButton = findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(this);
    // The whole dialog stays hidden until showUploadingState makes the root visible.
    rootView.setVisibility(View.GONE);
    succeedImage = (ImageView) findViewById(R.id.succeed_img);
    uploadStateImage = (FrameLayout) findViewById(R.id.upload_state_img);
    progressBar = (ProgressWheel) findViewById(R.id.progress_bar);
    uploadStateText = (TextView) findViewById(R.id.upload_state_txt);
    addCoinsResultText = (TextView) findViewById(R.id.tv_add_coins_result);
  }

  protected void closeActivity() {
    finish();
    // Called right after finish so the transition override applies to this closing.
    overridePendingTransition(-1, -1);
  }

  protected void abortUpload() {
    cancelUpload();
  }

  protected void finishWithResult() {
    Intent intent = new Intent();
    intent.putExtra("extra_arg1", resultArg);
    setResult(1002, intent);
    closeActivity();
  }

  protected void cancelUpload() {
    // Uses whatever momentId holds at the moment of the call, which stays 0 unless a subclass sets
    // it.
    DataQuery.cancelUpload(momentId);
    setResult(1003);
    closeActivity();
  }

  protected void showUploadingState() {
    // Skipped when the activity is going away, since this may be reached from an asynchronous
    // callback.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // With no file there is nothing to upload, so the screen closes with code 1002 instead of
    // showing progress.
    if (TextUtils.isEmpty(filePath)) {
      finishWithResult();
      return;
    }
    if (rootView != null) {
      rootView.setVisibility(View.VISIBLE);
    }
    if (progressBar != null) {
      progressBar.startSpin();
    }
    if (cancelButton != null) {
      cancelButton.setVisibility(View.VISIBLE);
    }
    if (succeedImage != null) {
      succeedImage.setVisibility(View.GONE);
    }
    if (uploadStateText != null) {
      uploadStateText.setText(R.string.square_moment_upload_going);
    }
  }

  @Override
  public void onBackPressed() {
    if (uploadDone) {
      return;
    } else {
      cancelUpload();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.cancel_button) {
      // Rapid repeated taps are filtered by ClickUtils so the cancel runs at most once per allowed
      // click.
      if (!ClickUtils.isClickAllowed()) {
        return;
      }
      setResult(1002);
      cancelUpload();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.square_upload_moment_activity);
    getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    Intent intent = getIntent();
    // Both early exits return before initViews, leaving the view fields null; showUploadingState
    // checks each for null for this reason.
    if (intent == null) {
      finishWithResult();
      return;
    }
    filePath = intent.getStringExtra("moment_file");
    if (TextUtils.isEmpty(filePath)) {
      finishWithResult();
      return;
    }
    allowAddCoins = intent.getBooleanExtra("allow_add_coins", false);
    initViews();
    uploader = new org.uma.f.b(this);
    uploader.a(new BaseUploadCallback(this));
    uploader.a();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    overridePendingTransition(-1, -1);
    if (uploader != null) {
      uploader.a(null);
      uploader.b();
    }
    // Only stops the wheel if it is still spinning, since startSpin is called solely from
    // showUploadingState.
    if (progressBar != null && progressBar.isSpinning()) {
      progressBar.stopSpin();
    }
  }
}
