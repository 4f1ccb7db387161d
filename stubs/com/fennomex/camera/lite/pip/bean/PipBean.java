package com.fennomex.camera.lite.pip.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        maskBitmap = decode(maskPath);
        overlayBitmap = decode(overlayPath);
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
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
