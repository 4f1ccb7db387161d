/*
 * Callbacks from an editor panel to the screen hosting it; the individual forms do nothing unless
 * overridden.
 */
package com.fennomex.camera.lite.edit.listener;

/**
 * What an editor panel tells its host: close drops the panel's work, save applies it. Panels with
 * their own close and save pair (crop, rotate) use the individual forms.
 */
public interface EditLevel2Listener {
    void onClose();

    void onSave();

    default void onEditIndividual() {
    }

    default void onSaveIndividual() {
    }
}
