/*
 * When run, it calls hideSelectedFilter on the renderer it was built with, and it keeps no other
 * state.
 */
package com.fennomex.camera.lite.views.camerapreview;

/** Hides the name shown after a swipe once it has been up for a while. */
class HidePosterTask implements Runnable {
    private final FilterRenderer renderer;

    HidePosterTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.hideSelectedFilter();
    }
}
