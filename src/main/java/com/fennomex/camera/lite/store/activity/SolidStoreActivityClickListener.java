/*
 * Opens the credit page from the store list, passing the store credit entry and the page name
 * store_list_page to tag where it was opened.
 */
package com.fennomex.camera.lite.store.activity;

import android.app.Activity;
import android.view.View;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.CreditEntry;

final class SolidStoreActivityClickListener implements View.OnClickListener {
    final SolidStoreActivity activity;

    @Override
    public final void onClick(View v) {
        CoinsManager.Companion.openCreditPage((Activity) this.activity, CreditEntry.STORE, "store_list_page");
    }

    SolidStoreActivityClickListener(SolidStoreActivity activity) {
        this.activity = activity;
    }
}
