/*
 * When run, it sets the sticker view's shadowChangeReady flag to true and does nothing else.
 */
package com.fennomex.camera.lite.views;

/** Lets the colour-target toggle switch again after its pause. */
class WordShadowUnlockRunnable implements Runnable {
    final TextStickerView view;

    WordShadowUnlockRunnable(TextStickerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.shadowChangeReady = true;
    }
}
