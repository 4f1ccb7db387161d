/*
 * Launcher screen that wires one button per tool and holds everything else behind a stored
 * agreement flag. Once agreed, start shows the promotion, starts the scan service for the tools
 * notification and opens any tool the launching intent names. openTool maps a notification
 * operation number to a button and clicks it, so a notification opens a tool by the same path as a
 * tap. onNewIntent repeats this for intents that reach an existing instance after agreement.
 */
package com.fennomex.camera.lite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.prefs.PrefUtils;
import com.fennomex.camera.lite.services.AceImageScanService;
import com.fennomex.camera.lite.square.activity.SquareMainActivity;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;
import com.fennomex.camera.lite.usercenter.UserCenterActivity;
import com.fennomex.camera.lite.widget.AgreementDialog;
import com.fennomex.camera.lite.widget.HomePromotionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launcher. On first start only the agreement shows; once agreed, the promotion popup, the
 * tools notification and the buttons, one per screen. A tools notification operation opens the
 * tool of the same place in TOOL_BUTTONS.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Stored through PrefUtils once the user agrees; while it is false, start never runs.
     */
    static final String KEY_AGREED = "key_agreement_accepted";

    /** The tools in the order of the notification's operations 1..7; the last is home itself. */
    public static final int[] TOOL_BUTTONS = {R.id.tools_camera, R.id.home_editor, R.id.home_square,
            R.id.tools_store, R.id.tools_user_center, R.id.tools_settings, R.id.tools_home};

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.home_editor).setOnClickListener(v -> openEditor());
        findViewById(R.id.tools_camera).setOnClickListener(v -> startActivity(new Intent(this, CameraActivity.class)));
        findViewById(R.id.home_square).setOnClickListener(v -> SquareMainActivity.start(this, "home_page"));
        findViewById(R.id.tools_store).setOnClickListener(v -> SolidStoreActivity.launch(this, "home_page"));
        findViewById(R.id.tools_user_center).setOnClickListener(v -> UserCenterActivity.start(this, "home_page"));
        findViewById(R.id.tools_settings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        if (PrefUtils.getBoolean(KEY_AGREED, false)) {
            start();
        } else {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.setOnAgreeClickListener(() -> {
                // The flag is stored before start so later launches go straight to start.
                // Dismissing the dialog instead finishes the screen, so nothing else opens without
                // agreement.
                PrefUtils.putBoolean(KEY_AGREED, true);
                start();
            });
            dialog.setOnCancelListener(d -> finish());
            DialogUtils.showSafely(dialog);
        }
    }

    private void start() {
        HomePromotionDialog.showIfEligible(this);
        // Started on every agreed launch with the tools-notification action, the same start
        // SettingsActivity makes after its toggle changes.
        startService(new Intent(this, AceImageScanService.class).setAction(AceImageScanService.ACTION_TOOLS_NOTIFICATION));
        // Runs last, after the popup and the service start, using the intent that launched the
        // screen.
        openTool(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before agreement the dialog is still up, so a tool named by a new intent is not opened.
        if (PrefUtils.getBoolean(KEY_AGREED, false)) {
            openTool(intent);
        }
    }

    private void openTool(Intent intent) {
        int operation = intent.getIntExtra(AceImageScanService.EXTRA_TOOLS_NOTIFY_OPERATION, 0);
        // Operations are 1-based: operation 3 clicks TOOL_BUTTONS[2], home_square, which opens the
        // square. A missing extra (0), or 8 and above, clicks nothing. tools_home gets no listener
        // in this class, so 7 opens no other screen.
        View button = operation >= 1 && operation <= TOOL_BUTTONS.length ? findViewById(TOOL_BUTTONS[operation - 1]) : null;
        if (button != null) {
            button.performClick();
        }
    }

    /** Opens the editor on the sample photo, written once to the cache. */
    private void openEditor() {
        File sample = new File(getCacheDir(), "sample_photo.jpg");
        // The file is written only on the first call; later calls reuse the cached file, and a
        // write failure shows a toast and opens nothing.
        if (!sample.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sample_photo);
            try (FileOutputStream out = new FileOutputStream(sample)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Toast.makeText(this, R.string.edit_open_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        EditActivity.start(this, sample.getAbsolutePath());
    }
}
