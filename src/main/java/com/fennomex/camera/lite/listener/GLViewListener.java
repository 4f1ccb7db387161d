/*
 * Surface teardown and render completion must be handled; the measured-size callback is optional
 * and has an empty default.
 */
package com.fennomex.camera.lite.listener;

/** What the preview surface view tells its owner. */
public interface GLViewListener {
    void onSurfaceDestroyed();

    void onRenderFinished();

    /** The size the view took for its aspect ratio. */
    default void onViewMeasured(int width, int height) {
    }
}
