package com.fennomex.camera.lite.pip.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for a picture-in-picture template: the mask and overlay images it decodes from files. */
public class PipBean {
    private final String maskPath;
    private final String overlayPath;
    private Bitmap maskBitmap;
    private Bitmap overlayBitmap;

    public PipBean(String maskPath, String overlayPath) {
        this.maskPath = maskPath;
        this.overlayPath = overlayPath;
    }

    public void load() {
        maskBitmap = maskPath == null ? null : BitmapFactory.decodeFile(maskPath);
        overlayBitmap = overlayPath == null ? null : BitmapFactory.decodeFile(overlayPath);
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }

    /** The template keeps no state between frames. */
    public void reset() {
    }

    public void release() {
        maskBitmap = null;
        overlayBitmap = null;
    }
}
