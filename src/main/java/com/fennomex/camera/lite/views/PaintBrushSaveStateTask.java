/*
 * When run, it calls setSaveButtonState(false) on the panel it was built with, and it keeps no
 * other state.
 */
package com.fennomex.camera.lite.views;

/** Sets the doodle panel's save button once its colour tabs are laid out. */
class PaintBrushSaveStateTask implements Runnable {
    final PaintBrushListView view;

    PaintBrushSaveStateTask(PaintBrushListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setSaveButtonState(false);
    }
}
