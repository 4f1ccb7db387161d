/*
 * Forwards a click on the save button to the target's onSave, after the ButterKnife base class has
 * filtered out rapid repeated clicks.
 */
package com.fennomex.camera.lite.mirror;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final MirrorScrollView_ViewBinding binding;

    final MirrorScrollView target;

    SaveClickListener(MirrorScrollView_ViewBinding binding, MirrorScrollView target) {
        this.binding = binding;
        this.target = target;
    }

    public void doClick(View view) {
        this.target.onSave();
    }
}
