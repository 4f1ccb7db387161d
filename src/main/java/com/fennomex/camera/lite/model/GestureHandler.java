/*
 * Sends each touch event first to the pinch detector, which takes the whole stream while a pinch
 * is under way, and then to the gesture detector, whose callbacks are the tap and fling methods
 * here. The renderers are optional: without a zoom renderer there is no pinch, and without a
 * camera renderer every tap asks for focus.
 */
package com.fennomex.camera.lite.model;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.fennomex.camera.lite.views.camerapreview.CameraRenderer;
import com.fennomex.camera.lite.views.camerapreview.FilterRenderer;
import com.fennomex.camera.lite.views.camerapreview.ZoomRenderer;

/**
 * Turns touches on the preview into camera actions: a tap asks to focus there (not below the
 * visible crop), a pinch drives the zoom renderer, and a fling reports its direction as a mode, 0
 * left, 1 right, 2 up, 3 down: to the filter renderer when there is one, else to the listener.
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * Measured in pixels along the axis that moved more; shorter flings are not handled.
     */
    private static final int MIN_FLING_DISTANCE = 50;

    public interface Listener {
        void onFocusRequested(int x, int y);

        void onCameraSwitchRequest(int mode);
    }

    private final GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;
    private final FilterRenderer filterRenderer;
    private final CameraRenderer cameraRenderer;
    private final Listener listener;

    /** The fifth argument is not used. */
    public GestureHandler(Activity activity, FilterRenderer filterRenderer, ZoomRenderer zoomRenderer,
                          CameraRenderer cameraRenderer, Object unused, Listener listener) {
        this.detector = new GestureDetector(activity, this);
        // The zoom renderer is the scale listener itself, so pinch steps reach it directly.
        this.scaleDetector = zoomRenderer == null ? null : new ScaleGestureDetector(activity, zoomRenderer);
        this.filterRenderer = filterRenderer;
        this.cameraRenderer = cameraRenderer;
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // While a pinch runs, the gesture detector does not see the events, so a two-finger
            // move is not also read as a tap or fling.
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        detector.onTouchEvent(event);
        // Always consumed, so the view keeps sending the rest of the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps below the visible crop are not passed on; coordinates are cut to whole pixels.
        if (listener != null && (cameraRenderer == null || !cameraRenderer.isBelowVisibleArea((int) e.getY()))) {
            listener.onFocusRequested((int) e.getX(), (int) e.getY());
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can report a fling without its first event; it is then not handled.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.max(Math.abs(dx), Math.abs(dy)) < MIN_FLING_DISTANCE) {
            return false;
        }
        // The axis that moved more wins: dx -120, dy 40 gives 0 (left), and dx 30, dy 90 gives 3
        // (down); a tie goes to the vertical.
        int mode = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 0 : 1) : (dy < 0 ? 2 : 3);
        if (filterRenderer != null) {
            filterRenderer.onSwitchMode(mode);
        } else if (listener != null) {
            listener.onCameraSwitchRequest(mode);
        }
        return true;
    }
}
