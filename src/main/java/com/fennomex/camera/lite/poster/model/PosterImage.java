/*
 * Pairs, in final fields, a rectangle in template coordinates with an image path; for a server
 * template the path is already a full server URL.
 */
package com.fennomex.camera.lite.poster.model;

import android.graphics.Rect;

/** A picture the template lays over the photo. */
public class PosterImage {
    public final Rect imageRect;
    public final String imagePath;

    public PosterImage(Rect imageRect, String imagePath) {
        this.imageRect = imageRect;
        this.imagePath = imagePath;
    }
}
