/*
 * Wraps an opened android.hardware.Camera so the rest of the app talks to one proxy object. The
 * proxy caches the device parameters on first read; the setters change that cached object and
 * write it back through setParameters, which is also where an unlisted preview size is replaced.
 * Zoom maps a ratio onto the device's list of zoom steps, and focus sets a single weighted area.
 * The remaining calls pass straight to the device.
 */
package com.fennomex.camera.lite.model.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.fennomex.camera.lite.model.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The camera device, over android.hardware.Camera. */
public final class CameraModule {
    private CameraModule() {
    }

    /** One open camera. All calls go to the device; the preview size is kept within set bounds. */
    public static class CameraProxy {
        /**
         * Order matters: setFlashMode indexes this array by mode number.
         */
        static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_AUTO};

        private final Camera camera;
        /**
         * Cached copy shared by all setters; null until the first getParameters, then replaced on
         * every setParameters.
         */
        private Camera.Parameters parameters;
        /**
         * Bounds for choosing a substitute preview size; null means no bound on that side.
         */
        private Size maxPreviewSize;
        private Size minPreviewSize;

        CameraProxy(Camera camera) {
            this.camera = camera;
        }

        Camera getCamera() {
            return camera;
        }

        public Camera.Parameters getParameters() {
            if (parameters == null) {
                parameters = camera.getParameters();
            }
            return parameters;
        }

        /**
         * Writes the parameters to the device. A preview size the device does not list is replaced
         * by the listed size of the nearest ratio, one within the min and max bounds where that
         * ratio has one. The reason (0 any, 1 focus, 2 sizes) is not needed by the device.
         */
        public void setParameters(Camera.Parameters params, int reason) {
            Camera.Size wanted = params.getPreviewSize();
            List<Size> supported = toSizes(params.getSupportedPreviewSizes());
            // Only an unlisted size is replaced; a listed size, or a device that lists none, is
            // written as given.
            if (wanted != null && !supported.isEmpty() && !supported.contains(new Size(wanted.width, wanted.height))) {
                // Example: 1000x750 asked of a device listing 1280x720 and 1440x1080 has ratio
                // 1.333, so 1440x1080, off by 0, replaces it.
                Size best = closestPreviewSize(supported, (float) wanted.width / wanted.height);
                params.setPreviewSize(best.getWidth(), best.getHeight());
            }
            // The cache becomes the object written, so later getParameters returns what the device
            // was given.
            parameters = params;
            camera.setParameters(params);
        }

        /**
         * Scans every size: a ratio closer by more than 0.01 always wins; within 0.01 of the best
         * so far, a size inside the bounds beats one outside, and between two with equal standing
         * the larger area wins. The minimum bound is a quarter of the min size's area. Example: at
         * ratio 1.78 with a 1920x1080 maximum, 1920x1080 and 3840x2160 tie on ratio, and 1920x1080
         * wins in either order as the only one in bounds. Returns null only for an empty list,
         * which setParameters never passes.
         */
        private Size closestPreviewSize(List<Size> sizes, float ratio) {
            Size best = null;
            float bestDiff = Float.MAX_VALUE;
            boolean bestInBounds = false;
            for (Size size : sizes) {
                boolean inBounds = (maxPreviewSize == null || size.getWidth() * size.getHeight()
                        <= maxPreviewSize.getWidth() * maxPreviewSize.getHeight())
                        && (minPreviewSize == null || size.getWidth() * size.getHeight()
                        >= minPreviewSize.getWidth() * minPreviewSize.getHeight() / 4);
                float diff = Math.abs((float) size.getWidth() / size.getHeight() - ratio);
                if (best == null || diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f
                        && (inBounds && !bestInBounds || inBounds == bestInBounds
                        && size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight()))) {
                    best = size;
                    bestDiff = diff;
                    bestInBounds = inBounds;
                }
            }
            return best;
        }

        public void setPreviewSize(Size size) {
            if (size != null) {
                // Changes the cached parameters and writes them with reason 2; a null size changes
                // nothing.
                getParameters().setPreviewSize(size.getWidth(), size.getHeight());
                setParameters(getParameters(), 2);
            }
        }

        public void setPictureSize(Size size) {
            if (size != null) {
                getParameters().setPictureSize(size.getWidth(), size.getHeight());
                setParameters(getParameters(), 2);
            }
        }

        public void setMaxPreviewSize(Size size) {
            maxPreviewSize = size;
        }

        public void setMinPreviewSize(Size size) {
            minPreviewSize = size;
        }

        public List<Size> getSupportedPictureSizes() {
            return toSizes(getParameters().getSupportedPictureSizes());
        }

        public List<Size> getSupportedPreviewSizes() {
            return toSizes(getParameters().getSupportedPreviewSizes());
        }

        private static List<Size> toSizes(List<Camera.Size> sizes) {
            if (sizes == null) {
                return Collections.emptyList();
            }
            List<Size> list = new ArrayList<>();
            for (Camera.Size size : sizes) {
                list.add(new Size(size.width, size.height));
            }
            return list;
        }

        /** Mode 0 off, 1 on, 2 auto; a mode the device lacks is left out. */
        public void setFlashMode(Camera.Parameters params, int mode) {
            // The mode must be 0 to 2, since it indexes FLASH_MODES directly.
            String flash = FLASH_MODES[mode];
            List<String> supported = params.getSupportedFlashModes();
            // An unsupported mode writes nothing; otherwise the given params, not necessarily the
            // cache, are written and become the cache.
            if (supported != null && supported.contains(flash)) {
                params.setFlashMode(flash);
                setParameters(params, 0);
            }
        }

        public void setPreviewConfig(PreviewConfig config) {
            // Only the cached parameters change; the format reaches the device with the next
            // setParameters.
            getParameters().setPreviewFormat(config.previewFormat);
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                // Rethrown unchecked, so callers need not handle IOException.
                throw new RuntimeException(e);
            }
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback);
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            camera.autoFocus(callback);
        }

        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        public void setAutoFocusMoveCallback(Camera.AutoFocusMoveCallback callback) {
            camera.setAutoFocusMoveCallback(callback);
        }

        /** Focuses and meters on the area, in the driver's -1000..1000 coordinates. */
        public void focusOnArea(Rect area) {
            Camera.Parameters params = getParameters();
            // Weight 1000 is the top of the first camera API's range; the one area is used for
            // focus and for metering wherever the device accepts each.
            List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(areas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(areas);
            }
            setParameters(params, 1);
            // Starts autofocus with no callback, so this call reports no result.
            camera.autoFocus(null);
        }

        /** Sets the zoom ratio (1.0 is none) to the nearest step the device lists. */
        public void setZoom(float ratio) {
            Camera.Parameters params = getParameters();
            List<Integer> ratios = params.getZoomRatios();
            if (!params.isZoomSupported() || ratios == null) {
                return;
            }
            int index = 0;
            // The device lists ratios in hundredths, rising from 100; the loop stops at the last
            // step not above the wanted ratio. Example: steps 100, 150, 200 and ratio 1.8 give
            // 180; 150 fits but 200 does not, so index 1. A ratio below 1.0 stays at index 0.
            while (index + 1 < ratios.size() && ratios.get(index + 1) <= ratio * 100) {
                index++;
            }
            params.setZoom(index);
            setParameters(params, 0);
        }

        /** The largest zoom ratio, 1.0 when the device cannot zoom. */
        public float getMaxZoom() {
            Camera.Parameters params = getParameters();
            List<Integer> ratios = params.getZoomRatios();
            // The last listed ratio is the largest, so 400 gives 4.0.
            return params.isZoomSupported() && ratios != null ? ratios.get(ratios.size() - 1) / 100f : 1f;
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            camera.setZoomChangeListener(listener);
        }

        public void setErrorCallback(Camera.ErrorCallback callback) {
            camera.setErrorCallback(callback);
        }

        /** This proxy drives the first camera API. */
        public boolean isCamera2() {
            return false;
        }

        /** The rotation of the preview on the display, in degrees. */
        public void setRotation(int degrees) {
            // The device takes 0, 90, 180 or 270 here.
            camera.setDisplayOrientation(degrees);
        }
    }
}
