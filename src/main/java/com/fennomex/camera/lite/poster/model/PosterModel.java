package com.fennomex.camera.lite.poster.model;

/** A poster template: where its preview comes from (0 assets, 1 a URL) and whether it is chosen. */
public class PosterModel {
    public int id;
    public int fromSource;
    public String preview;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmptyPoster() {
        return false;
    }
}
