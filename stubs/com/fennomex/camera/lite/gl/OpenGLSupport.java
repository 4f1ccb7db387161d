package com.fennomex.camera.lite.gl;

import android.content.Context;

/** Stand-in for the OpenGL ES check: the preview's renderer is a stand-in too, so GL is taken as there. */
public final class OpenGLSupport {
    private OpenGLSupport() {
    }

    public static boolean isSupported(Context context) {
        return true;
    }
}
