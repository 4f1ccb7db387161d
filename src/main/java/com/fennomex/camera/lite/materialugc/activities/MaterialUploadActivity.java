package com.fennomex.camera.lite.materialugc.activities;

import android.content.Context;
import android.content.Intent;

import com.fennomex.camera.base.BaseActivity;

/**
 * Placeholder for MaterialUploadActivity.kt beside it while the material upload (issue 7) is not
 * yet in the Kotlin build: only the entries the store's topic page and the user centre call,
 * starting this screen with the extras the Kotlin screen reads. Delete this file when MaterialUploadActivity.kt joins.
 */
public class MaterialUploadActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static void launch(Context context, String from) {
        context.startActivity(new Intent(context, MaterialUploadActivity.class).putExtra("from", from));
    }

    public static final class Companion {
        public void startActivityWith(Context context, String from, long classifyOneId, long classifyTwoId,
                                      long topicId, String topicName) {
            context.startActivity(new Intent(context, MaterialUploadActivity.class)
                    .putExtra("classify_one", classifyOneId)
                    .putExtra("classify_two", classifyTwoId)
                    .putExtra("topic_id", topicId)
                    .putExtra("topic_name", topicName)
                    .putExtra("from", from));
        }
    }
}
