/*
 * Mirrors credit changes onto the store list's coin counter. When animate is set, the counter
 * animates from the old amount by the change; otherwise any running animation is stopped and the
 * current total from CoinsManager is shown.
 */
package com.fennomex.camera.lite.store.activity;

import android.util.Log;

import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.ui.widget.CoinsAmountView;

public final class SolidStoreCreditListener implements CoinsManager.CoinsListener {
    final SolidStoreActivity activity;
    final CoinsAmountView coinsView;

    SolidStoreCreditListener(SolidStoreActivity activity, CoinsAmountView coinsView) {
        this.activity = activity;
        this.coinsView = coinsView;
    }

    @Override
    public void onCreditChange(int oldAmount, int deta, boolean animate) {
        if (this.activity.getDebugEnabled()) {
            Log.d(this.activity.getTAG(), "onCreditChange: " + deta);
        }
        if (animate) {
            this.coinsView.animateChange(oldAmount, deta, false);
        } else {
            this.coinsView.stopAnimation();
            // The total is read fresh from CoinsManager rather than worked out from oldAmount and
            // deta.
            this.coinsView.setCoinsAmount(CoinsManager.Companion.getCoinsAmount());
        }
    }
}
