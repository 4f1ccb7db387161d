/*
 * Passes a debounced tap on the blur button to MenuControlView.onClickBlurButton, so only the
 * first tap of a rapid burst reaches the menu.
 */
package com.fennomex.camera.lite.views.cameracontrols;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BlurButtonClickListener extends DebouncingOnClickListener {
    final MenuControlView_ViewBinding viewBinding;
    final MenuControlView menuControlView;

    BlurButtonClickListener(MenuControlView_ViewBinding viewBinding, MenuControlView menuControlView) {
        this.viewBinding = viewBinding;
        this.menuControlView = menuControlView;
    }

    /**
     * DebouncingOnClickListener calls this only for a tap that is not a quick repeat; the view
     * argument is ignored and the menu does the work.
     */
    public void doClick(View view) {
        menuControlView.onClickBlurButton();
    }
}
