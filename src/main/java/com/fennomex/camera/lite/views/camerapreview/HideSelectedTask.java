/*
 * When run, it calls dismissSelectedFilter on the renderer it was built with, and does nothing
 * more.
 */
package com.fennomex.camera.lite.views.camerapreview;

/** Hides the swipe hint shown when the screen opens. */
class HideSelectedTask implements Runnable {
    private final FilterRenderer renderer;

    HideSelectedTask(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.dismissSelectedFilter();
    }
}
