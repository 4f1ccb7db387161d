/*
 * Runs the tap-to-focus cycle between the touch layer, the ring view and a listener that drives
 * the camera. initialize decides whether focus areas can be used, and taps count only after
 * onPreviewStarted and once the ring view has a size. A tap cancels any focus in flight, moves the
 * ring, sets the area and starts autofocus. onAutoFocus then marks success or failure and posts
 * reset on the handler's looper, which clears the ring and asks the listener to resume continuous
 * focus. While a tap is in charge, continuous-focus movement is not shown.
 */
package com.fennomex.camera.lite.model;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.fennomex.camera.lite.model.camera.CameraModule;
import com.fennomex.camera.lite.views.focus.FocusRingView;

/**
 * Tap to focus: a tap shows the ring there, sets the focus area and starts the autofocus; its
 * result colours the ring, which clears three seconds later, when continuous focus comes back.
 */
public class FocusController {
    static final long RESET_DELAY_MS = 3000;

    public interface Listener {
        void startAutoFocus();

        /** Stops an autofocus still running. */
        void cancelPreview();

        /** Drops the tapped area and returns to continuous focus. */
        void resetFocus();

        /** Sets the focus area around the point of the view. */
        void onFocusTouch(int x, int y);

        /** The size of the preview area that taps fall in. */
        void onFocusSizeChanged(int width, int height);
    }

    private final Handler handler;
    private final FocusRingView ring;
    private final Listener listener;
    /**
     * One instance, so removeCallbacks cancels exactly the reset posted earlier.
     */
    private final Runnable resetTask = this::reset;
    private boolean focusAreaSupported;
    private boolean previewing;
    /**
     * Set by a tap and cleared by reset or preview stop; while set, onAutoFocusMoving leaves the
     * ring alone.
     */
    private boolean tapped;
    private AspectRatio aspectRatio;
    /**
     * Size of the ratio box inside the ring's view; 0 means not measured yet, so updateSize
     * measures again.
     */
    private int width;
    private int height;

    public FocusController(Looper looper, FocusRingView ring, Listener listener) {
        this.handler = new Handler(looper);
        this.ring = ring;
        this.listener = listener;
    }

    public void initialize(Camera.Parameters parameters, CameraModule.CameraProxy proxy) {
        // A camera2 proxy counts as supporting areas; with the first API the device must take at
        // least one focus area and offer the auto focus mode.
        focusAreaSupported = proxy.isCamera2() || (parameters != null && parameters.getMaxNumFocusAreas() > 0
                && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO));
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
        // Zeroing the width makes updateSize fit the box to the new ratio.
        width = 0;
        updateSize();
    }

    /** The largest box of the ratio inside the ring's view, told to the listener once known. */
    private boolean updateSize() {
        if (width > 0) {
            return true;
        }
        int w = ring.getWidth();
        int h = ring.getHeight();
        if (w == 0 || h == 0) {
            return false;
        }
        // Cross products avoid floats: a 1000x1000 view at 4:3 has 1000*3 < 1000*4, so the height
        // becomes 1000*3/4 = 750 and the box is 1000x750; otherwise the width is cut to h*x/y.
        if (aspectRatio != null && w * aspectRatio.getY() < h * aspectRatio.getX()) {
            h = w * aspectRatio.getY() / aspectRatio.getX();
        } else if (aspectRatio != null) {
            w = h * aspectRatio.getX() / aspectRatio.getY();
        }
        width = w;
        height = h;
        listener.onFocusSizeChanged(w, h);
        return true;
    }

    public void onSingleTapUp(int x, int y) {
        if (!previewing || !focusAreaSupported || !updateSize()) {
            return;
        }
        // Drops any pending reset, so an earlier result's timer cannot clear the ring of this tap.
        handler.removeCallbacks(resetTask);
        listener.cancelPreview();
        tapped = true;
        ring.showAt(x, y);
        listener.onFocusTouch(x, y);
        listener.startAutoFocus();
    }

    public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
        // A result colours the ring only while it is still in the focusing state; otherwise it is
        // ignored.
        if (ring.getState() != FocusRingView.STATE_FOCUSING) {
            return;
        }
        ring.setState(focused ? FocusRingView.STATE_SUCCESS : FocusRingView.STATE_FAIL);
        handler.removeCallbacks(resetTask);
        // Removing before posting keeps one reset pending, three seconds after the latest result.
        handler.postDelayed(resetTask, RESET_DELAY_MS);
    }

    /** Continuous focus moving shows the ring in the middle while it moves. */
    public void onAutoFocusMoving(boolean moving) {
        if (tapped) {
            return;
        }
        if (moving) {
            ring.showAt(ring.getWidth() / 2f, ring.getHeight() / 2f);
        } else {
            ring.setState(FocusRingView.STATE_IDLE);
        }
    }

    public void reset() {
        tapped = false;
        handler.removeCallbacks(resetTask);
        ring.setState(FocusRingView.STATE_IDLE);
        // The camera is asked to resume continuous focus only while previewing; otherwise only the
        // ring is cleared.
        if (previewing) {
            listener.resetFocus();
        }
    }

    public void onPreviewStarted() {
        previewing = true;
    }

    public void onPreviewStopped() {
        previewing = false;
        // Clears the tap state and any pending reset without calling the listener, since there is
        // no preview to refocus.
        tapped = false;
        handler.removeCallbacks(resetTask);
        ring.setState(FocusRingView.STATE_IDLE);
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }
}
