/*
 * Process-wide flag, false until first set; volatile, so a value written on one thread is seen by
 * reads on another.
 */
package com.fennomex.camera.lite.camera.state;

/** Whether the last try to open the camera succeeded. */
public final class CameraOpenState {
    private static volatile boolean opened;

    private CameraOpenState() {
    }

    public static void setOpened(boolean isOpened) {
        opened = isOpened;
    }

    public static boolean isOpened() {
        return opened;
    }
}
