/*
 * Holds one listener for brush changes, and setting a new one replaces the old; both callbacks
 * default to doing nothing, so a listener overrides only what it needs.
 */
package com.fennomex.camera.lite.model.brush;

import android.content.Context;

/** Keeps the brush panels' choice and tells its listener of changes. */
public class BrushModel {

    public interface Listener {
        default void onModelChanged(BrushState state) {
        }

        default void onMosaicSelected(BrushState state) {
        }
    }

    private Listener listener;

    public BrushModel(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
