/*
 * Receives credit changes from CoinsManager and updates one coin view. An animated change runs
 * from the old amount by the delta; any other change stops a running animation and sets the amount
 * read from CoinsManager.
 */
package com.fennomex.camera.lite.store.activity;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.ui.widget.CoinsAmountView;

/** Keeps a material detail's coin view in step with CoinsManager. */
final class StoreResDetailCreditListener implements CoinsManager.CoinsListener {
    private final CoinsAmountView coinsView;

    StoreResDetailCreditListener(StoreResDetailActivity activity, CoinsAmountView coinsView) {
        this.coinsView = coinsView;
    }

    @Override
    public void onCreditChange(int oldAmount, int delta, boolean animate) {
        if (animate) {
            coinsView.animateChange(oldAmount, delta, false);
        } else {
            coinsView.stopAnimation();
            // The current amount is read from CoinsManager rather than computed as oldAmount plus
            // delta.
            coinsView.setCoinsAmount(CoinsManager.Companion.getCoinsAmount());
        }
    }
}
