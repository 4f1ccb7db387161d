/*
 * Keeps one process-wide camera and its id behind synchronized methods, so opening, querying and
 * releasing from different threads see one state. Opening always releases the previous camera
 * first, and a failed parameter read releases the new one, so a thrown exception never leaves a
 * camera held by this manager.
 */
package com.fennomex.camera.lite.model.camera;

import android.hardware.Camera;

import com.fennomex.camera.lite.model.crop.CropType;

import java.util.Arrays;
import java.util.List;

/** Holds the one open camera device: opens it, tells which one it is and releases it. */
public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();
    /**
     * A fixed-size list; every caller gets this same instance.
     */
    private static final List<CropType> CROP_TYPES = Arrays.asList(CropType.CROP_TYPE_4_3, CropType.CROP_TYPE_1_1,
            CropType.CROP_TYPE_16_9);

    private CameraModule.CameraProxy proxy;
    /**
     * -1 while no camera is open.
     */
    private int cameraId = -1;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /** Releases any open camera first, then opens the camera with the id. */
    public synchronized CameraModule.CameraProxy open(int id) throws CameraOpenException, CameraInitException {
        release();
        // Checked first, so a bad id gives a CameraOpenException rather than a platform runtime
        // error.
        if (id < 0 || id >= Camera.getNumberOfCameras()) {
            throw new CameraOpenException("no camera " + id, null);
        }
        Camera camera;
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            throw new CameraOpenException("camera " + id + " could not be opened", e);
        }
        proxy = new CameraModule.CameraProxy(camera);
        cameraId = id;
        try {
            // Reading the parameters once both checks that the device answers and fills the
            // proxy's cache.
            proxy.getParameters();
        } catch (RuntimeException e) {
            release();
            throw new CameraInitException("camera " + id + " gave no parameters", e);
        }
        return proxy;
    }

    /** The crops the camera screen offers, in the order the aspect button cycles them. */
    public List<CropType> getSupportedCropTypes() {
        return CROP_TYPES;
    }

    /** The facing and sensor orientation of the open camera, or null when none is open. */
    public synchronized Camera.CameraInfo getCameraInfo() {
        if (proxy == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    public synchronized void release() {
        // Does nothing when no camera is open, so open can call it every time.
        if (proxy != null) {
            proxy.getCamera().release();
            proxy = null;
            cameraId = -1;
        }
    }
}
