/*
 * Confirm-dialog callbacks for a moment card. Confirming passes the card's artifact to its proxy,
 * when one is set. Both confirm and cancel dismiss the card's dialog, and both ignore the type
 * argument.
 */
package com.fennomex.camera.lite.square.views;

import com.fennomex.camera.lite.widget.ConfirmDialogFragment;

class MomentCardDialogListener implements ConfirmDialogFragment.Listener {

    final MomentCardView owner;

    MomentCardDialogListener(MomentCardView view) {
        owner = view;
    }


    @Override
    public void onEnable(int type) {
        if (owner.proxy != null) {
            owner.proxy.onConfirmed(owner.artifact);
        }
        owner.confirmDialog.dismiss();
    }


    @Override
    public void onCancel(int type) {
        owner.confirmDialog.dismiss();
    }
}
