/*
 * Handles a tap on the topic page's material upload entrance. Taps rejected by ClickUtils are
 * dropped; otherwise the click is logged with the page value held in a shared Kotlin reference,
 * and MaterialUploadActivity opens with that page and the activity's classify and topic details.
 */
package com.fennomex.camera.lite.store.activity;

import android.view.View;

import com.fennomex.camera.lite.materialugc.activities.MaterialUploadActivity;
import com.fennomex.camera.lite.materialugc.stats.tracker.MaterialUgcTracker;
import com.fennomex.camera.lite.utils.ClickUtils;

import kotlin.jvm.internal.Ref;

final class MaterialUploadClickListener implements View.OnClickListener {
    /**
     * This is a mutable holder read on every click, so whatever page value it holds at tap time is
     * the one logged and passed on.
     */
    final Ref.ObjectRef pageRef;
    final SolidStoreTopicMoreActivity activity;

    @Override
    public final void onClick(View v) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        MaterialUgcTracker.INSTANCE.logClick("material_upload_entrance", (String) pageRef.element);
        MaterialUploadActivity.Companion.startActivityWith(this.activity, (String) pageRef.element, SolidStoreTopicMoreActivity.getClassifyId1(this.activity), SolidStoreTopicMoreActivity.getClassifyId2(this.activity), SolidStoreTopicMoreActivity.getTopicId(this.activity), SolidStoreTopicMoreActivity.getTopicName(this.activity));
    }

    MaterialUploadClickListener(SolidStoreTopicMoreActivity activity, Ref.ObjectRef pageRef) {
        this.activity = activity;
        this.pageRef = pageRef;
    }
}
