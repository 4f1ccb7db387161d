/*
 * Hides the menu's side buttons at the moment a hide animation starts, by writing directly to
 * MenuControlView's button fields; nothing happens when the animation ends or repeats.
 */
package com.fennomex.camera.lite.views.cameracontrols;

import android.view.View;
import android.view.animation.Animation;

class HideButtonsAnimationListener implements Animation.AnimationListener {

    final MenuControlView menuControlView;

    HideButtonsAnimationListener(MenuControlView menuControlView) {
        this.menuControlView = menuControlView;
    }

    /**
     * The work runs at the start, not the end, so the buttons disappear while the animation plays.
     * clearAnimation first detaches any animation still running on a button so it cannot keep
     * drawing that button. INVISIBLE keeps the button's layout space, unlike GONE.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        menuControlView.homeButton.clearAnimation();
        menuControlView.homeButton.setVisibility(View.INVISIBLE);

        menuControlView.posterListButton.clearAnimation();
        menuControlView.posterListButton.setVisibility(View.INVISIBLE);

        menuControlView.moreButton.clearAnimation();
        menuControlView.moreButton.setVisibility(View.INVISIBLE);

        menuControlView.beautyToggleButton.clearAnimation();
        menuControlView.beautyToggleButton.setVisibility(View.INVISIBLE);

        menuControlView.timerToggleButton.clearAnimation();
        menuControlView.timerToggleButton.setVisibility(View.INVISIBLE);

        // The switch-camera button is changed only when canSwitchCamera is set; otherwise its
        // visibility and clickability stay as they were.
        if(menuControlView.canSwitchCamera){
            menuControlView.switchCamera.clearAnimation();
            menuControlView.switchCamera.setVisibility(View.INVISIBLE);
            menuControlView.switchCamera.setClickable(false);
        }

        // Home, poster list, more and beauty are also set not clickable, and that setting stays
        // after the animation finishes.
        menuControlView.homeButton.setClickable(false);
        menuControlView.posterListButton.setClickable(false);
        menuControlView.moreButton.setClickable(false);
        menuControlView.beautyToggleButton.setClickable(false);
    }

    /**
     * End and repeat need no work, because the buttons are already hidden when the animation
     * starts.
     */
    @Override public void onAnimationEnd(Animation animation) {
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
