package com.fennomex.camera.lite.materialugc.activities;

import android.app.Activity;
import android.content.Intent;

import com.fennomex.camera.base.BaseActivity;

/**
 * Placeholder for the material report screen (issue 7 writes it): only the entry the store calls,
 * starting this screen for the material with the caller's page as its source.
 */
public class MaterialReportActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Activity activity, long materialId, String from) {
            activity.startActivity(new Intent(activity, MaterialReportActivity.class)
                    .putExtra("material_id", materialId)
                    .putExtra("from", from));
        }
    }
}
