/*
 * A single no-argument callback, made once the work is finished.
 */
package com.fennomex.camera.lite.listener;

/** Told when a piece of work, such as an animation, is done. */
public interface CompletionCallback {
    void onComplete();
}
