/*
 * Forwards every click to CoinsManager's openCreditPage with the detail activity, the store entry
 * and the "store_asset_detail_page" source tag.
 */
package com.fennomex.camera.lite.store.activity;

import android.view.View;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.CreditEntry;

/** Opens the credit page from a material's detail. */
final class StoreResDetailCoinsClickListener implements View.OnClickListener {
    private final StoreResDetailActivity activity;

    StoreResDetailCoinsClickListener(StoreResDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CoinsManager.Companion.openCreditPage(activity, CreditEntry.STORE, "store_asset_detail_page");
    }
}
