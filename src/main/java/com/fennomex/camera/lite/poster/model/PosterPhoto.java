/*
 * Holds, in final fields, where the user's photo sits in template coordinates, its mask, and a
 * background image with its own rect. When PosterModel finds a key missing, the rects come out
 * null and the paths empty. Selection state comes from Selectable.
 */
package com.fennomex.camera.lite.poster.model;

import android.graphics.Rect;

/** The frame that holds the user's photo, with its mask and the image filling in behind it. */
public class PosterPhoto extends Selectable {
    public final Rect frameRect;
    public final String maskPath;
    public final String backgroundImagePath;
    public final Rect backgroundImageRect;

    public PosterPhoto(Rect frameRect, String maskPath, String backgroundImagePath, Rect backgroundImageRect) {
        this.frameRect = frameRect;
        this.maskPath = maskPath;
        this.backgroundImagePath = backgroundImagePath;
        this.backgroundImageRect = backgroundImageRect;
    }
}
