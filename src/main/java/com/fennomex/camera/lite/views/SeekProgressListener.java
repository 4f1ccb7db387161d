/*
 * Forwards each SeekBar event (a change of progress, and the start and stop of tracking) to the
 * panel's progressListener. The SeekBar argument and the fromUser flag are dropped.
 */
package com.fennomex.camera.lite.views;

import android.widget.SeekBar;

/** Hands the cut-out panel's brush-size slider on to the panel's listener. */
class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    final SmartBrushListView view;

    SeekProgressListener(SmartBrushListView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made in code are passed on too. progressListener must be
        // set before the bar moves, or this throws a NullPointerException.
        view.progressListener.onProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.progressListener.onStartTracking();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.progressListener.onStopTracking();
    }
}
