package com.fennomex.camera.lite.model.data.lut;

import android.content.Context;

/**
 * Stand-in for the OpenGL lookup-table texture of a colour filter. No GL context exists here, so
 * it holds no texture; the GPU filter stand-ins pass the picture through unchanged.
 */
public class LutTexture {
    public LutTexture(Context context) {
    }

    public void release() {
    }
}
