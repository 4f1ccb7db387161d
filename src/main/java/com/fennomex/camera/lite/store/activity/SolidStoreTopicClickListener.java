/*
 * Opens the credit page from the topic page with the store credit entry and the page name
 * store_topic_page, the same call the store list makes with its own page name.
 */
package com.fennomex.camera.lite.store.activity;

import android.app.Activity;
import android.view.View;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.CreditEntry;

final class SolidStoreTopicClickListener implements View.OnClickListener {
    final SolidStoreTopicMoreActivity activity;

    @Override
    public final void onClick(View v) {
        CoinsManager.Companion.openCreditPage((Activity) this.activity, CreditEntry.STORE, "store_topic_page");
    }

    SolidStoreTopicClickListener(SolidStoreTopicMoreActivity activity) {
        this.activity = activity;
    }
}
