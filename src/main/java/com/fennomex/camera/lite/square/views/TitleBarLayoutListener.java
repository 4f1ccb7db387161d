/*
 * A one-shot layout listener: on the first global layout it unregisters itself, then has the title
 * bar enlarge the back button's touch area.
 */
package com.fennomex.camera.lite.square.views;

import android.view.ViewTreeObserver;

/** Once the title bar is laid out, widens its back button's touch area. */
class TitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SquareTitleBar owner;

    TitleBarLayoutListener(SquareTitleBar titleBar) {
        this.owner = titleBar;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from widening the area again.
        owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.expandTouchArea(owner.backButton);
    }
}
