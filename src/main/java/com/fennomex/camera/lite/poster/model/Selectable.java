/*
 * Tracks a selected flag for a poster part: setSelected only ever sets it, and removeSelection
 * only ever clears it.
 */
package com.fennomex.camera.lite.poster.model;

/** A part of a poster that a tap can select: the photo or a text. */
public abstract class Selectable {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected() {
        selected = true;
    }

    public void removeSelection() {
        selected = false;
    }
}
