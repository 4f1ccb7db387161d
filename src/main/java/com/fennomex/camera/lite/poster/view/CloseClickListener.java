/*
 * Hands a click on the close button to PosterScrollView.onClose, with ButterKnife's
 * DebouncingOnClickListener first dropping rapid repeat clicks.
 */
package com.fennomex.camera.lite.poster.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    final PosterScrollView scrollView;
    final PosterScrollView_ViewBinding binding;

    CloseClickListener(PosterScrollView_ViewBinding binding, PosterScrollView target) {
        this.binding = binding;
        this.scrollView = target;
    }

    @Override
    public void doClick(View view) {
        this.scrollView.onClose();
    }
}
