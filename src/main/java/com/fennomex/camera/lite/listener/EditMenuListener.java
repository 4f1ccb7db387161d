/*
 * Three no-argument callbacks, one for each button in the filter strip's menu.
 */
package com.fennomex.camera.lite.listener;

/** The edit, save and close buttons of a filter strip. */
public interface EditMenuListener {
    void onEdit();

    void onSave();

    void onClose();
}
