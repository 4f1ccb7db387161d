/*
 * Forwards a click on the close button to the target's onClose, after the ButterKnife base class
 * has filtered out rapid repeated clicks.
 */
package com.fennomex.camera.lite.mirror;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    final MirrorScrollView_ViewBinding binding;

    final MirrorScrollView target;

    CloseClickListener(MirrorScrollView_ViewBinding binding, MirrorScrollView target) {
        this.binding = binding;
        this.target = target;
    }

    public void doClick(View view) {
        this.target.onClose();
    }
}
