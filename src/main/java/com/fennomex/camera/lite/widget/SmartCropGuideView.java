/*
 * Holds one static flag, set through setRunning and shared by the whole process.
 */
package com.fennomex.camera.lite.widget;

/** Whether the cut-out guide is on screen. */
public final class SmartCropGuideView {
    private static boolean running;

    private SmartCropGuideView() {
    }

    public static void setRunning(boolean running) {
        SmartCropGuideView.running = running;
    }
}
