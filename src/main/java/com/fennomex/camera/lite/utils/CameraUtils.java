package com.fennomex.camera.lite.utils;

/** Geometry helpers for the camera and crop views. */
public final class CameraUtils {
    private CameraUtils() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
