/*
 * Static helpers for the android.hardware.Camera API: picking a camera id, choosing a picture size
 * by aspect ratio, fitting a ratio to the display, and turning display or device angles into
 * camera rotations. The rotation methods read the open camera's info from CameraManager and return
 * 0 when there is none. The camera id methods use the caller's CameraInfo as a scratch buffer.
 */
package com.fennomex.camera.lite.utils;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.Size;
import com.fennomex.camera.lite.model.camera.CameraManager;

import java.util.List;

/** Camera ids, sizes and rotations. */
public final class CameraGeometry {
    /**
     * Ratios within 0.05 of each other count as equal; for example, 1.77 and 1.8 both match 16:9
     * (1.778).
     */
    private static final float RATIO_TOLERANCE = 0.05f;

    private CameraGeometry() {
    }

    /** The first camera facing the wanted way, else the first camera; -1 when there is none. */
    public static int getCameraId(Camera.CameraInfo info, boolean front) {
        int count = Camera.getNumberOfCameras();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < count; i++) {
            // Overwrites info on each pass; on the fallback path, info holds the last camera read,
            // not camera 0.
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Falls back to camera 0 when cameras exist but none faces the wanted way.
        return count > 0 ? 0 : -1;
    }

    /** True when the device has both a back and a front camera. */
    public static boolean canSwitchCamera(Camera.CameraInfo info) {
        boolean back = false;
        boolean front = false;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            back |= info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            front |= info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        return back && front;
    }

    /**
     * The largest picture size of the ratio (landscape, 4:3 is 4/3); failing that, the largest of
     * a ratio the preview also has; failing that, the largest.
     */
    public static Size choosePictureSize(List<Size> pictureSizes, List<Size> previewSizes, AspectRatio ratio) {
        Size best = largest(pictureSizes, ratio.toFloat());
        // Tries each preview size's ratio in list order; the first ratio that matches a picture
        // size wins.
        for (int i = 0; best == null && i < previewSizes.size(); i++) {
            best = largest(pictureSizes, ratioOf(previewSizes.get(i)));
        }
        // A ratio of -1 makes largest accept every size; an empty pictureSizes list gives null.
        return best != null ? best : largest(pictureSizes, -1);
    }

    private static Size largest(List<Size> sizes, float ratio) {
        Size best = null;
        for (Size size : sizes) {
            // A negative ratio skips the ratio test.
            boolean fits = ratio < 0 || Math.abs(ratioOf(size) - ratio) <= RATIO_TOLERANCE;
            // When two sizes have equal areas, the one earlier in the list is kept.
            if (fits && (best == null || area(size) > area(best))) {
                best = size;
            }
        }
        return best;
    }

    private static float ratioOf(Size size) {
        return (float) size.getWidth() / size.getHeight();
    }

    private static int area(Size size) {
        return size.getWidth() * size.getHeight();
    }

    /** The largest landscape size of the ratio that fits inside the display. */
    public static Size getMinSizeForRatio(Size display, float ratio) {
        int longSide = Math.max(display.getWidth(), display.getHeight());
        int shortSide = Math.min(display.getWidth(), display.getHeight());
        // Example: for a 1080x1920 display and 4/3, 1080 * 4/3 = 1440 fits within 1920, giving
        // 1440x1080; with ratio 2, 2160 does not fit, giving 1920x960.
        if (shortSide * ratio <= longSide) {
            return new Size(Math.round(shortSide * ratio), shortSide);
        }
        return new Size(longSide, Math.round(longSide / ratio));
    }

    /** The smallest landscape size of the ratio that covers the display. */
    public static Size getMaxSizeForRatio(Size display, float ratio) {
        int longSide = Math.max(display.getWidth(), display.getHeight());
        int shortSide = Math.min(display.getWidth(), display.getHeight());
        // Example: for a 1080x1920 display and 4/3, 1440 falls short of 1920, giving 1920x1440;
        // with ratio 2, 2160 covers it, giving 2160x1080.
        if (shortSide * ratio >= longSide) {
            return new Size(Math.round(shortSide * ratio), shortSide);
        }
        return new Size(longSide, Math.round(longSide / ratio));
    }

    /** The display rotation (Surface.ROTATION_*) in degrees. */
    public static int getDeviceOrientation(int rotation, Configuration configuration) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0 and any unknown value give 0.
            default:
                return 0;
        }
    }

    /** How far the open camera's preview turns to stand upright on a display turned by degrees. */
    public static int getCameraDisplayRotation(int degrees) {
        Camera.CameraInfo info = CameraManager.getInstance().getCameraInfo();
        if (info == null) {
            return 0;
        }
        // For the front camera the sum is taken from 360 to undo the mirroring: sensor 270 on
        // display 0 gives 90. For a back camera, sensor 90 on display 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The rotation of the open camera's picture for a device held at orientation degrees. */
    public static int getPictureRotation(int orientation) {
        Camera.CameraInfo info = CameraManager.getInstance().getCameraInfo();
        if (info == null) {
            return 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera subtracts, e.g. sensor 270 at device 90 gives 180; the back camera
            // adds, e.g. sensor 90 at device 90 gives 180.
            return (info.orientation - orientation + 360) % 360;
        }
        return (info.orientation + orientation) % 360;
    }

    /** Maps the driver's -1000..1000 focus space onto a view of w by h. */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int rotation, int width, int height) {
        // The order matters: mirror, then rotate about the origin, then scale the 2000-wide span
        // to the view, then move the origin to the view's center. For a 1000x500 view with no
        // mirror or rotation, driver point (1000, 1000) lands at (1000, 500).
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(rotation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list means nothing is supported.
        return supported != null && supported.contains(value);
    }
}
