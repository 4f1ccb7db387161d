/*
 * Static helpers for the camera and crop views: distances, screen and display sizes, dp
 * conversion, opening a camera through CameraManager, orientation rounding and rect rounding.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.model.camera.CameraInitException;
import com.fennomex.camera.lite.model.camera.CameraManager;
import com.fennomex.camera.lite.model.camera.CameraModule;
import com.fennomex.camera.lite.model.camera.CameraOpenException;

import org.uma.utils.ScreenUtils;

/** Geometry helpers for the camera and crop views. */
public final class CameraUtils {
    /**
     * Degrees added past the 45-degree halfway point, so the orientation only switches once the
     * reading is 50 degrees away.
     */
    private static final int ORIENTATION_HYSTERESIS = 5;

    private CameraUtils() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static Point getScreenSize() {
        return ScreenUtils.getScreenSize(MainApplication.getContext());
    }

    /** The whole display, bars included. */
    public static Point getDisplaySize() {
        Point size = new Point();
        ((WindowManager) MainApplication.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static float dpToPx(Context context, float dp) {
        // Example: 3 dp at density 2.0 gives 6 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static CameraModule.CameraProxy openCamera(FragmentActivity activity, int cameraId)
            throws CameraOpenException, CameraInitException {
        // Exceptions from CameraManager.open pass straight through to the caller.
        return CameraManager.getInstance().open(cameraId);
    }

    /** The sensor reading rounded to 0, 90, 180 or 270, keeping the last one near a boundary. */
    public static int roundOrientation(int orientation, int orientationHistory) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // An unknown reading keeps the last orientation.
            return orientationHistory;
        }
        boolean changeOrientation = orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN;
        if (!changeOrientation) {
            int dist = Math.abs(orientation - orientationHistory);
            // Takes the shorter way round the circle, so 350 and 0 are 10 degrees apart.
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        // Example starting from 0: a reading of 40 stays 0; 55 gives (55 + 45) / 90 * 90 = 90; 300
        // is 60 away and gives 270.
        return changeOrientation ? ((orientation + 45) / 90 * 90) % 360 : orientationHistory;
    }

    /** An orientation in degrees brought into 0..359. */
    public static int getRotationDegrees(int orientation) {
        // Also handles negative and large values: -90 gives 270 and 450 gives 90.
        return (orientation % 360 + 360) % 360;
    }

    public static int clamp(int x, int min, int max) {
        // If min is greater than max, the result is min.
        return Math.max(min, Math.min(max, x));
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        // Each edge is rounded separately with Math.round, so 0.5 becomes 1 and -0.5 becomes 0.
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }
}
