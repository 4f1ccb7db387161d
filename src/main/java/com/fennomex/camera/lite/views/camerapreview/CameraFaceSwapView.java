/*
 * Hosts the camera preview for face-swap capture: it inflates a layout of GL, renderer, zoom,
 * album-overlay and focus-ring child views, opens the camera on a background thread once a
 * SurfaceTexture is supplied, sizes the preview for the chosen crop ratio and starts it. Work that
 * must touch the UI arrives through a main-thread Handler keyed by the MESSAGE_* codes, which
 * adjusts aspect ratios, removes a permission dialog and records whether the camera opened.
 * Touches go to a GestureHandler that calls back into the focus, zoom and camera-switch methods,
 * and taking a picture hands off to the GL renderer with a capture callback bound to the host
 * fragment. Shared fields such as cameraProxy, cameraParameters, cameraState, previewReady and
 * paused gate most calls, and setCameraFragment must come before the camera is opened.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apus.camera.view.FaceSwapCameraFragment;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.camera.state.CameraOpenState;
import com.fennomex.camera.lite.config.CropTypeDefaults;
import com.fennomex.camera.lite.gl.GLRenderer;
import com.fennomex.camera.lite.listener.CameraViewCallbacks;
import com.fennomex.camera.lite.listener.GLViewListener;
import com.fennomex.camera.lite.params.CameraParamsHelper;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.Size;
import com.fennomex.camera.lite.model.camera.CameraInitException;
import com.fennomex.camera.lite.model.camera.CameraManager;
import com.fennomex.camera.lite.model.camera.CameraModule;
import com.fennomex.camera.lite.model.camera.CameraOpenException;
import com.fennomex.camera.lite.model.camera.PreviewConfig;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.model.FocusController;
import com.fennomex.camera.lite.model.GestureHandler;
import com.fennomex.camera.lite.utils.CameraGeometry;
import com.fennomex.camera.lite.utils.CameraUtils;
import com.fennomex.camera.lite.utils.DeviceFeatures;
import com.fennomex.camera.lite.utils.DelayTimer;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.views.focus.FocusRingView;

import faceswap.capture.callback.CaptureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CameraFaceSwapView extends FrameLayout
        implements CameraViewCallbacks, FocusController.Listener, GLViewListener, GestureHandler.Listener, CameraParamsHelper.Callback {

    // ZOOM 相关
    private static int zoomScale = 100;

    @BindView(R.id.album_display_view)
    OverlayImageView albumDisplayView;
    @BindView(R.id.camera_renderer)
    CameraRenderer mCameraRenderer;
    @BindView(R.id.gl_surface_view)
    GLView mGLView;
    @BindView(R.id.zoom_renderer)
    ZoomRenderer mZoomRenderer;
    @BindView(R.id.focus_ring)
    FocusRingView focusRing;
    /**
     * Set on the start-up thread or in reopenCamera, and nulled by releaseCamera; most entry
     * points check it for null before use.
     */
    CameraModule.CameraProxy cameraProxy;

    /**
     * Supplies the front/back choice, the Activity and the capture hooks; the start-up thread
     * dereferences it, so it must be set before the camera opens.
     */
    private com.apus.camera.view.FaceSwapCameraFragment cameraFragment = null;
    private Size previewSize;
    // 拍照图片的分辨率
    private Size pictureSize;
    /**
     * Last rounded device orientation; takePicture treats ORIENTATION_UNKNOWN as 0.
     */
    private int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Only stored here; applyFlashMode pushes it to the camera once the state is READY.
     */
    private int flashMode = 0;
    /**
     * Codes handled by MainHandler; release removes all five so none runs against a released
     * camera.
     */
    private static final int MESSAGE_UPDATE_ASPECT_RATIO = 0;
    private static final int MESSAGE_CAMERA_OPEN_FAILED = 1;
    private static final int MESSAGE_PREVIEW_STARTED = 2;
    private static final int MESSAGE_CAPTURE_ANIMATION = 3;
    private static final int MESSAGE_RESTART_PREVIEW = 8;
    private com.fennomex.camera.lite.utils.DelayTimer delayTimer;
    /**
     * The requested crop, passed to the renderer and to takePicture, while effectiveCropType
     * drives camera sizing.
     */
    private CropType cropType = CropTypeDefaults.DEFAULT_CROP_TYPE;

    // 从 cropType 到 effectiveCropType 有映射关系，具体参见 method
    // setCropType()
    private CropType effectiveCropType = cropType;

    // 相机的可调参数
    private Camera.Parameters cameraParameters = null;

    // 负责聚焦显示
    private FocusController focusController = null;
    /**
     * Created in setCameraFragment only when the fragment has an Activity; while it is null,
     * touches use normal dispatch.
     */
    private GestureHandler gestureHandler = null;
    private SurfaceTexture surfaceTexture = null;
    private GLRenderer glRenderer = null;
    /**
     * Maps view coordinates into focus-area coordinates; rebuilt by onFocusSizeChanged and
     * required by calculateTouchRect.
     */
    private Matrix inverseMatrix = null;

    // 是否设置预览
    private boolean previewReady = false;
    // 相机状态值
    private int cameraState = CAMERA_STATE_NONE;
    /**
     * NONE after a stop or release and READY once the preview is active; takePicture sets
     * TAKING_PICTURE, and beginCapture uses a separate value of 4.
     */
    private static final int CAMERA_STATE_NONE = -1;
    private static final int CAMERA_STATE_READY = 3;
    private static final int CAMERA_STATE_TAKING_PICTURE = 2;

    // Camera start-up thread
    private CameraStartUpThread startUpThread = null;
    /**
     * Typed as Object and left null below Jelly Bean; updateFocusCallback casts it only under the
     * same IS_JELLY_BEAN check.
     */
    private final Object focusMoveCallback = DeviceFeatures.IS_JELLY_BEAN ? new AutoFocusMoveCallback() : null;

    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

    /**
     * A Handler made without a Looper binds to the constructing thread's Looper, so messages
     * posted from the start-up thread are handled on that thread.
     */
    final Handler mainHandler = new MainHandler();
    private final PreviewConfig previewConfig = new PreviewConfig();
    private final Camera.PreviewCallback previewCallback = new PreviewCallbackImpl(this);
    private final Camera.ShutterCallback shutterCallback = new ShutterCallbackImpl(this);
    private boolean touchFocusEnabled = false;
    private boolean zoomEnabled = false;
    boolean flipped = false;
    private boolean paused = true;
    /**
     * setPendingTag sets these and takePicture resets them.
     */
    private String pendingTag;
    private int pendingCount;
    private int displayRotation = 0;

    /**
     * Inflation and binding must precede initGlRenderer, because that method dereferences the
     * bound mGLView.
     */
    public CameraFaceSwapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
        initGlRenderer();

    }

    // 开启子线程
    private class CameraStartUpThread extends Thread {

        /**
         * Written by the thread that cancels and read by the worker, so volatile makes the flag
         * visible across threads.
         */
        private volatile boolean cancelled;

        CameraStartUpThread(String name) {
            super(name);
        }

        /**
         * The flag is checked only when run starts and after onCameraOpened; the interrupt does
         * not stop a camera open that is already in progress.
         */
        public void cancel() {
            cancelled = true;
            interrupt();
        }

        /**
         * Runs the whole open sequence on this worker thread: open, resolve the crop, read
         * Parameters, optionally create the focus controller, then onCameraOpened, which sizes and
         * starts the preview. Any exception posts MESSAGE_CAMERA_OPEN_FAILED.
         */
        @Override
        public void run() {
            try {
                if (cancelled) {
                    return;
                }
                //执行任务
                boolean frontFacing = cameraFragment.isFrontCamera();
                int cameraId = CameraGeometry.getCameraId(new Camera.CameraInfo(), frontFacing);
                cameraProxy = CameraUtils.openCamera(cameraFragment.getActivity(), cameraId);
                resolveCropType();
                cameraParameters = cameraProxy.getParameters();
                // The focus controller is created only if touch focus was enabled before the open;
                // once made, it is reused across reopens.
                if (focusController == null && touchFocusEnabled) {
                    createFocusController();
                }
                onCameraOpened();
                if (cancelled) {
                    return;
                }

            } catch (Exception e) {
                // Camera error callback
                mainHandler.sendEmptyMessage(MESSAGE_CAMERA_OPEN_FAILED);
            }
        }
    }

    // 应用Ratio到相机预览界面
    private void applyParameters() {
        // Without Parameters the sizes go straight to the proxy; otherwise each non-null size is
        // set on the Parameters, which are then pushed in one setParameters call.
        if (cameraParameters == null) {
            cameraProxy.setPreviewSize(previewSize);
            cameraProxy.setPictureSize(pictureSize);
        } else {
            if (previewSize != null) {
                cameraParameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            }

            if (pictureSize != null) {
                cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
            }

            cameraProxy.setParameters(cameraParameters, 2);
        }
    }

    private void applyFlashMode() {
        // The flash is applied only once the camera is ready with parameters; until then
        // `setFlashMode` only stores the value.
        if (cameraProxy != null && cameraParameters != null && cameraState == CAMERA_STATE_READY) {
            cameraProxy.setFlashMode(cameraParameters, flashMode);
        }

    }

    // crop type
    private void resolveCropType() {
        // A null or empty list keeps the current type. For example, with supported types [4:3] and
        // an effective type of 16:9, the effective type becomes 4:3.
        List<CropType> supportedCropTypes = CameraManager.getInstance().getSupportedCropTypes();
        if (supportedCropTypes != null && supportedCropTypes.size() > 0) {
            if (!supportedCropTypes.contains(effectiveCropType)) {
                effectiveCropType = supportedCropTypes.get(0);
            }
        }
    }

    /**
     * Uses the requested cropType rather than effectiveCropType, so the renderer crops to 1:1 even
     * while the camera is sized for 4:3.
     */
    private void applyCropType() {
        mCameraRenderer.setCropType(cropType);
    }

    /**
     * The config and texture are attached before parameters are applied and the preview starts.
     * The focus controller is initialised only after the start, with the current Parameters, then
     * the focus callback and zoom are set up. cameraState stays NONE here and becomes READY in
     * activatePreview or restartPreview.
     */
    private void startPreview() {
        cameraProxy.setPreviewConfig(previewConfig);
        cameraProxy.setPreviewTexture(surfaceTexture);
        applyParameters();
        cameraProxy.setPreviewCallback(previewCallback);
        cameraProxy.startPreview();
        if (focusController != null) {
            focusController.initialize(cameraParameters, cameraProxy);
            focusController.onPreviewStarted();
        }

        updateFocusCallback();
        if (zoomEnabled) {
            setupZoom();
        }

    }

    // 计算预览与拍照尺寸
    private void computePreviewSizes() {
        // Stops the preview and cancels autofocus before any sizes change. This leaves cameraState
        // at NONE.
        stopPreview();
        if (focusController != null) {
            focusController.onPreviewStopped();
        }

        cameraProxy.cancelAutoFocus();
        // The picture size is chosen from both supported lists for the effective ratio, while the
        // preview bounds come from the display size. For 4:3, screenRatio is 4/3 ≈ 1.333.
        pictureSize = CameraGeometry.choosePictureSize(cameraProxy.getSupportedPictureSizes(),
                cameraProxy.getSupportedPreviewSizes(), CropType.getAspectRatio(effectiveCropType));
        float screenRatio = (float) CropType.getAspectRatio(effectiveCropType).getX()
                / CropType.getAspectRatio(effectiveCropType).getY();

        // device display size
        Size displaySize = new Size(CameraUtils.getDisplaySize().x, CameraUtils.getDisplaySize().y);

        // previewSize and minPreviewSize are computed by the same call, so they hold the same
        // size.
        previewSize = CameraGeometry.getMinSizeForRatio(displaySize, screenRatio);

        Size maxPreviewSize = CameraGeometry.getMaxSizeForRatio(displaySize, screenRatio);

        Size minPreviewSize = CameraGeometry.getMinSizeForRatio(displaySize, screenRatio);

        cameraProxy.setMaxPreviewSize(maxPreviewSize);
        cameraProxy.setMinPreviewSize(minPreviewSize);

    }

    /**
     * Handles MESSAGE_RESTART_PREVIEW: it resets focus state, restarts the camera preview and sets
     * cameraState to READY.
     */
    private void restartPreview() {
        if (focusController != null) {
            focusController.reset();
            focusController.onPreviewStarted();

        }

        cameraProxy.startPreview();
        cameraState = CAMERA_STATE_READY;
    }

    /**
     * The proxy is told to stop only when the state isn't NONE, so a second call only resets the
     * state and notifies the focus controller.
     */
    private void stopPreview() {
        if (cameraProxy != null && cameraState != CAMERA_STATE_NONE) {
            cameraProxy.stopPreview();
        }

        cameraState = CAMERA_STATE_NONE;
        if (focusController != null) {
            focusController.onPreviewStopped();
        }

    }

    /**
     * Unlike the start-up thread, this reopens synchronously on the caller's thread and does
     * nothing while paused. Parameters are cleared so the old camera's values aren't reused, and
     * only the two caught exception types are turned into a failure message.
     */
    public final void reopenCamera() {
        if (paused) {
            return;
        }

        previewReady = false;
        stopPreview();
        releaseCamera();
        cameraParameters = null;
        boolean frontFacing = cameraFragment.isFrontCamera();
        int cameraId = CameraGeometry.getCameraId(new Camera.CameraInfo(), frontFacing);
        try {
            cameraProxy = CameraUtils.openCamera(cameraFragment.getActivity(), cameraId);
            resolveCropType();
            cameraParameters = cameraProxy.getParameters();
            onCameraOpened();
        } catch (CameraOpenException e) {
            mainHandler.sendEmptyMessage(MESSAGE_CAMERA_OPEN_FAILED);
        } catch (CameraInitException e) {
            mainHandler.sendEmptyMessage(MESSAGE_CAMERA_OPEN_FAILED);
        }
    }

    /**
     * Zoom changes are applied to the camera only when it is unpaused, READY and previewReady;
     * other events are ignored.
     */
    private class ZoomChangeListener implements ZoomRenderer.OnZoomChangedListener {

        ZoomChangeListener() {
        }

        @Override
        public void onZoomStart() {
        }

        @Override
        public void onZoomEnd() {
        }

        @Override
        public void onZoomChanged(int index) {
            if (!paused && cameraProxy != null && cameraState == CAMERA_STATE_READY && previewReady) {
                // With Parameters, the index is a zoom step and the shown value is
                // zoomRatios[index], such as 150 for 1.5x. Without them, the index is ratio ×
                // zoomScale clamped to at least 100, so 250 gives setZoom(2.5) and 40 becomes 100,
                // or 1.0.
                if (cameraParameters != null) {
                    cameraParameters.setZoom(index);
                    cameraProxy.setParameters(cameraParameters, 0);
                    List<Integer> zoomRatios = cameraParameters.getZoomRatios();
                    if (zoomRatios != null && zoomRatios.size() > index) {
                        // Ratio (divide by 100)
                        int factoredValue = zoomRatios.get(index);
                        mZoomRenderer.setZoomValue(factoredValue);
                    }
                } else {
                    index = index < zoomScale ? zoomScale : index;
                    mZoomRenderer.setZoomValue(index);
                    float ratio = (index * 1.0f) / zoomScale;
                    cameraProxy.setZoom(ratio);
                }
            }
        }

    }

    /**
     * Sets up the zoom renderer's range and starting point. With Parameters it uses step indices
     * and ratio values; otherwise the maximum is maxZoom × 100 and it starts at 100 (1.0x). The
     * int cast truncates, so a maximum zoom of 4.7 gives a range of 400.
     */
    private void setupZoom() {
        if (cameraProxy == null) {
            return;
        }

        if (cameraParameters != null) {
            if (!cameraParameters.isZoomSupported()) {
                return;
            }

            List<Integer> zoomRatios = cameraParameters.getZoomRatios();
            int maxZoom = cameraParameters.getMaxZoom();
            int zoomIndex = cameraParameters.getZoom();
            if (mZoomRenderer != null) {
                mZoomRenderer.setZoomMax(maxZoom);
                mZoomRenderer.setZoom(zoomIndex);
                mZoomRenderer.setZoomValue(zoomRatios.get(zoomIndex));
                mZoomRenderer.setOnZoomChangeListener(new ZoomChangeListener());
            }
        } else {
            int maxZoom = (int) cameraProxy.getMaxZoom();
            int zoomIndex = zoomScale;
            if (mZoomRenderer != null) {
                mZoomRenderer.setZoomMax(maxZoom * zoomScale);
                mZoomRenderer.setZoom(zoomIndex);
                mZoomRenderer.setZoomValue(zoomIndex);
                mZoomRenderer.setOnZoomChangeListener(new ZoomChangeListener());
            }
        }

    }

    // 开启自动聚焦回调
    private final class AutoFocusCallback implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(final boolean success, Camera camera) {

            // Results are posted to the UI thread so the focus controller is only driven from
            // there, when touch focus made a focus controller.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    if (focusController != null) focusController.onAutoFocus(success, true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        }

    }

    /**
     * Only instantiated when DeviceFeatures.IS_JELLY_BEAN is true. Like AutoFocusCallback, it
     * moves the event onto the UI executor before touching the focus controller.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private final class AutoFocusMoveCallback implements Camera.AutoFocusMoveCallback {

        @Override
        public void onAutoFocusMoving(final boolean start, Camera camera) {

            Task.call(new Callable<Object>() {

                @Override
                public Object call() {

                    if (focusController != null) focusController.onAutoFocusMoving(start);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        }

    }

    /**
     * Runs every step that touches views or fragments, on the thread that created the view.
     */
    class MainHandler extends Handler {

        private MainHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After updating ratios, this removes the permission dialog if it is showing and
                // marks the camera opened. getContext() is cast to FragmentActivity, so a context
                // of any other type throws a ClassCastException here.
                case MESSAGE_UPDATE_ASPECT_RATIO:
                    updateAspectRatio();
                    FragmentTransaction fragmentTransaction;
                    delayTimer = new DelayTimer();
                    delayTimer.start(0);
                    fragmentTransaction = ((FragmentActivity) getContext())
                            .getSupportFragmentManager().beginTransaction();
                    Fragment fragment = ((FragmentActivity) getContext())
                            .getSupportFragmentManager()
                            .findFragmentByTag("CameraPermissionDialog");
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                        fragmentTransaction.commit();
                    }
                    CameraOpenState.setOpened(true);
                    return;
                // Clearing startUpThread lets a later startCamera or setSurfaceTexture retry. The
                // opened flag is set to false only when no permission dialog is showing.
                case MESSAGE_CAMERA_OPEN_FAILED:
                    startUpThread = null;
                    if (((FragmentActivity) getContext())
                            .getSupportFragmentManager()
                            .findFragmentByTag("CameraPermissionDialog") == null) {
                        CameraOpenState.setOpened(false);
                    }
                    return;
                case MESSAGE_PREVIEW_STARTED:
                    applyCropType();
                    activatePreview();
                    return;
                // Posted by beginCapture.
                case MESSAGE_CAPTURE_ANIMATION:
                    mCameraRenderer.animateWithListener(new RenderCallback(this));
                    return;
                case MESSAGE_RESTART_PREVIEW:
                    restartPreview();
                    return;
                default:
            }
        }

    }

    /**
     * Marks the preview ready and sets READY before applyFlashMode, since that method applies the
     * flash only in the READY state.
     */
    private void activatePreview() {
        if (paused) {
            return;
        }
        previewReady = true;
        cameraState = CAMERA_STATE_READY;
        applyFlashMode();
    }

    /**
     * In portrait the inverse ratio is used, so 4:3 becomes 3:4; the album overlay always uses the
     * inverse, whatever the orientation.
     */
    private void updateAspectRatio() {
        int mCurrentScreenOrientation = getResources().getConfiguration().orientation;
        // keep all preview layers at the same aspect ratio
        AspectRatio cropRatio = CropType.getAspectRatio(effectiveCropType);
        if (mCurrentScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGLView.setAspectRatio(cropRatio);
            mZoomRenderer.setAspectRatio(cropRatio);
            if (focusController != null) focusController.setAspectRatio(cropRatio);
            mCameraRenderer.setAspectRatio(cropRatio);
        } else {
            mGLView.setAspectRatio(cropRatio.inverse());
            mZoomRenderer.setAspectRatio(cropRatio.inverse());
            if (focusController != null) focusController.setAspectRatio(cropRatio.inverse());
            mCameraRenderer.setAspectRatio(cropRatio.inverse());
        }

        // album overlay always uses the inverse ratio
        albumDisplayView.setAspectRatio(cropRatio.inverse());

    }

    /**
     * Once a gesture handler exists, every touch goes to it and its return value decides
     * consumption; super's dispatch to the children is skipped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureHandler == null) {
            return super.dispatchTouchEvent(event);
        }

        return gestureHandler.onTouchEvent(event);
    }

    // 创建GL渲染器
    private void initGlRenderer() {
        if (glRenderer == null) {
            glRenderer = new GLRenderer(mGLView, this, this, getContext());
        }

        mGLView.setListener(this);
        mGLView.setGLRenderer(glRenderer);
    }

    /**
     * Both album methods post their work to the UI executor, so they can be called from any
     * thread.
     */
    public void setAlbumDisplayView(final Drawable mAlbumBitmap) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                CameraFaceSwapView.this.setAlbumDisplayViewVisible(true);
                CameraFaceSwapView.this.albumDisplayView.setImageDrawable(mAlbumBitmap);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void setAlbumDisplayViewVisible(final boolean visible) {
        Task.call(new Callable<Object>() {

            @Override
            public Object call() {
                CameraFaceSwapView.this.albumDisplayView.setVisibility(visible ? View.VISIBLE : View.GONE);

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public void setCameraRenderView(Drawable cameraRenderView) {
        mCameraRenderer.setCameraDrawable(cameraRenderView);
    }

    /**
     * 1:1 maps to an effective 4:3, and other types pass through unchanged. The camera sizes
     * follow on the next open, because they are computed in onCameraOpened.
     */
    public void setCropType(CropType cropType) {
        this.cropType = cropType;
        effectiveCropType = cropType == CropType.CROP_TYPE_1_1 ? CropType.CROP_TYPE_4_3 : cropType;
    }

    // 设置Flash模式
    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        applyFlashMode();
    }

    // 设置方向
    public void setOrientation(int orientation) {
        // The new reading is rounded with the previous value as a reference, so the result depends
        // on the earlier orientation.
        this.orientation = CameraUtils.roundOrientation(orientation, this.orientation);
    }

    /**
     * Listeners are detached before the release through the CameraManager singleton; the focus
     * controller is then told the camera is gone.
     */
    private void releaseCamera() {
        if (cameraProxy != null) {
            cameraProxy.setZoomChangeListener(null);
            cameraProxy.setErrorCallback(null);
            CameraManager.getInstance().release();
            cameraProxy = null;
            cameraState = CAMERA_STATE_NONE;
            if (focusController != null) {
                focusController.onCameraReleased();
            }

        }

    }

    /**
     * Clears tap focus and metering areas and returns to continuous-picture mode when the device
     * supports it. Parameters are pushed even if nothing changed, and every exception is
     * swallowed.
     */
    @Override
    public void resetFocus() {

        try {
            if (paused || cameraParameters == null) {
                return;
            }

            // finish tap focus
            boolean mNeedParametersUpdate = false;
            if (cameraParameters.getMaxNumFocusAreas() > 0) {
                cameraParameters.setFocusAreas(null);
                mNeedParametersUpdate = true;
            }

            if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                cameraParameters.setMeteringAreas(null);
                mNeedParametersUpdate = true;
            }

            if (mNeedParametersUpdate) {
                List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }

            cameraProxy.setParameters(cameraParameters, 0);
        } catch (Exception exp) {
            // Ignore error
        }

    }

    /**
     * Called at the end of takePicture.
     */
    public void notifyStatusChanged() {
        EffectSettings.getInstance().onPictureTaken();
    }

    /**
     * Unlike stopPreview, this neither checks nor changes cameraState.
     */
    @Override
    public void onStopPreview() {
        if (cameraProxy != null) {
            cameraProxy.stopPreview();
        }

        if (focusController != null) {
            focusController.onPreviewStopped();
        }

    }

    /**
     * The camera2 path skips the paused and Parameters checks. The legacy path switches to AUTO
     * mode and returns if that mode is unsupported. A null cameraProxy raises a
     * NullPointerException, which the catch swallows.
     */
    @Override
    public void startAutoFocus() {
        try {
            if (cameraProxy.isCamera2()) {
                cameraProxy.autoFocus(autoFocusCallback);
            } else {
                if (paused || cameraParameters == null) {
                    return;
                }

                List<String> focusModes = cameraParameters.getSupportedFocusModes();
                if (!focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    return;
                }

                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                cameraProxy.setParameters(cameraParameters, 0);
                cameraProxy.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
            // Ignore error
        }

    }

    public void clearAlbumDisplay() {
        albumDisplayView.setImageDrawable(null);
    }

    public void onSurfaceReady() {
        // ignore
    }

    @Override
    public void onSurfaceDestroyed() {
        //ignore
    }

    @Override
    public void onRenderFinished() {
        // ignore
    }

    public void onStateChanged(int newState) {
        // ignore
    }

    /**
     * Runs only from READY. Setting the state to 4, which isn't READY, makes repeat calls return
     * early until restartPreview or activatePreview sets READY again.
     */
    public void beginCapture() {
        if (cameraState == 4 || cameraState != CAMERA_STATE_READY) {
            return;
        }

        cameraState = 4;
        mainHandler.sendEmptyMessage(MESSAGE_CAPTURE_ANIMATION);
    }

    public void pauseRenderer() {
        if (glRenderer != null) {
            glRenderer.onPause();
        }

    }

    public void onBitmapReady(Bitmap bitmap) {
        // ignore
    }

    /**
     * cancelStartUpThread joins the worker, so no open is still running when the camera is
     * released. Autofocus and the preview callback are detached before the stop, and pending
     * messages are dropped so no handler step acts on a released camera.
     */
    public void release() {
        cancelStartUpThread();
        if (cameraProxy != null && cameraState != CAMERA_STATE_NONE) {
            cameraProxy.cancelAutoFocus();
            cameraProxy.setPreviewCallback(null);
        }

        stopPreview();
        releaseCamera();
        cameraParameters = null;

        mainHandler.removeMessages(MESSAGE_UPDATE_ASPECT_RATIO);
        mainHandler.removeMessages(MESSAGE_CAMERA_OPEN_FAILED);
        mainHandler.removeMessages(MESSAGE_PREVIEW_STARTED);
        mainHandler.removeMessages(MESSAGE_CAPTURE_ANIMATION);
        mainHandler.removeMessages(MESSAGE_RESTART_PREVIEW);

        if (focusController != null) {
            focusController.onCameraReleased();
        }

        previewReady = false;
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * join blocks the caller until run returns. Setting READY afterwards lets the later
     * stopPreview in release call stop on the proxy. If the join is interrupted, startUpThread
     * stays set.
     */
    private void cancelStartUpThread() {
        try {
            if (startUpThread != null) {
                startUpThread.cancel();
                startUpThread.join();
                startUpThread = null;
                cameraState = CAMERA_STATE_READY;
            }

        } catch (InterruptedException e) {
            // Ignore the error
        }

    }

    /**
     * Pausing blocks zoom, focus, activatePreview, reopen and the surface-triggered start, but it
     * doesn't stop or release the camera.
     */
    public void pauseCapture() {
        paused = true;
        mCameraRenderer.clearAnimation();
    }

    // 初始化自定义控件
    private void initView() {
        inflate(getContext(), R.layout.fragment_face_swap_preview, this);
        ButterKnife.bind(this);
    }

    /**
     * Starts the worker only when there is no camera state, no running thread and a texture;
     * unlike setSurfaceTexture, it doesn't check paused.
     */
    public void startCamera() {
        previewReady = false;
        if (cameraState == CAMERA_STATE_NONE && startUpThread == null && surfaceTexture != null) {
            startUpThread = new CameraStartUpThread("CameraStartUpThread");
            startUpThread.start();
        }

    }

    /**
     * Runs on the start-up thread or on reopenCamera's caller. The rotation comes from the display
     * rotation and the configuration, and the aspect-ratio update is posted to the UI before the
     * preview starts.
     */
    private void onCameraOpened() {
        displayRotation = CameraGeometry.getCameraDisplayRotation(CameraGeometry.getDeviceOrientation(
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation(),
                getResources().getConfiguration()));
        cameraProxy.setRotation(displayRotation);
        computePreviewSizes();
        mainHandler.sendEmptyMessage(MESSAGE_UPDATE_ASPECT_RATIO);
        startPreview();

    }

    /**
     * Uses the Activity's main Looper, so focus callbacks run on the UI thread; it fails if the
     * fragment has no Activity.
     */
    private void createFocusController() {
        focusController = new FocusController(cameraFragment.getActivity().getMainLooper(), focusRing, this);
    }

    public void resumeCapture() {
        paused = false;
    }

    /**
     * Hands the switch to the fragment, and does nothing if the device can't switch cameras.
     */
    private void switchCamera() {
        if (!CameraGeometry.canSwitchCamera(new Camera.CameraInfo())) {
            return;
        }

        if (cameraFragment != null) {
            cameraFragment.onClickSwitchCamera();
        }

    }

    /**
     * Requires READY, previewReady, a camera and a picture size. Rotation goes into the
     * Parameters, where setRotation errors are ignored, or straight to the proxy. The GL renderer
     * then freezes the preview, hides the overlay and captures with the requested cropType, and
     * requestRender triggers the frame; the result is delivered to a CaptureCallback bound to the
     * fragment.
     */
    public void takePicture() {
        if (cameraState != CAMERA_STATE_READY || !previewReady || cameraProxy == null) {
            return;
        }

        if (pictureSize == null) {
            return;
        }

        cameraFragment.onCaptureStart();

        boolean isFrontFace = cameraFragment.isFrontCamera();
        cameraState = CAMERA_STATE_TAKING_PICTURE;
        orientation = orientation == OrientationEventListener.ORIENTATION_UNKNOWN ? 0 : orientation;
        int rotation = CameraGeometry.getPictureRotation(orientation);

        if (cameraParameters != null) {
            try {
                cameraParameters.setRotation(rotation);
            } catch (Exception exp) {
                // Ignore the error
            }

            cameraProxy.setParameters(cameraParameters, 0);
        } else {
            cameraProxy.setRotation(rotation);
        }

        pendingCount = 0;
        pendingTag = null;

        int rotationDegrees = CameraUtils.getRotationDegrees(orientation);
        CaptureCallback defaultCaptureCallback = new CaptureCallback(this.cameraFragment);
        glRenderer.setTakingPicture(true);
        glRenderer.setFreezePreview(true);
        glRenderer.setOverlayEnabled(false);
        glRenderer.takePicture(rotationDegrees, cropType, null, isFrontFace, defaultCaptureCallback);
        mGLView.requestRender();
        notifyStatusChanged();

    }

    /**
     * Only cancels autofocus; the preview keeps running.
     */
    @Override
    public void cancelPreview() {
        if (cameraProxy == null) {
            return;
        }

        cameraProxy.cancelAutoFocus();
    }

    @Override
    public void onFocusTouch(int x, int y) {
        if (paused || cameraProxy == null) {
            return;
        }

        // For the front camera, x is mirrored across the view width: with a width of 1080, x = 200
        // becomes 880.
        if (cameraProxy.isCamera2()) {
            boolean isFrontFace = cameraFragment.isFrontCamera();
            // focus click
            if (isFrontFace) {
                x = mGLView.getWidth() - x;
            }

            int y2 = mGLView.getWidth() - x;
            Rect surfaceRect = new Rect(0, 0, y, y2);
            cameraProxy.focusOnArea(surfaceRect);
        } else {
            // The legacy path uses the same rectangle for both focus and metering.
            Rect focusRect = calculateTouchRect(x, y, mGLView.getWidth(), mGLView.getHeight());
            applyFocusAreas(focusRect, focusRect);
        }
    }

    @Override
    public void onFocusSizeChanged(int width, int height) {
        updateInverseMatrix(width, height);
    }

    /**
     * prepareMatrix builds the camera-to-view mapping for the facing and displayRotation, and its
     * inverse turns touches into focus-area coordinates. If it can't be inverted, inverseMatrix
     * stays the identity.
     */
    private void updateInverseMatrix(int w, int h) {
        inverseMatrix = new Matrix();
        boolean isFrontFace = cameraFragment.isFrontCamera();
        Matrix tempMatrix = new Matrix();
        CameraGeometry.prepareMatrix(tempMatrix, isFrontFace, displayRotation, w, h);
        tempMatrix.invert(inverseMatrix);
    }

    /**
     * Passes a tap to the focus controller only when touch focus is on and the camera is unpaused,
     * READY and previewReady.
     */
    @Override
    public void onFocusRequested(int x, int y) {

        if (!touchFocusEnabled || focusController == null || cameraProxy == null || paused || cameraState != CAMERA_STATE_READY || !previewReady) {
            return;
        }

        focusController.onSingleTapUp(x, y);
    }

    /**
     * Builds a 144-pixel square around the touch, clamped inside the view. For example, x=30 and
     * y=500 in a 1080×1440 view give newX=clamp(-42, 0, 936)=0 and newY=428, so the square is
     * (0,428)-(144,572) before mapping. inverseMatrix must already be set by onFocusSizeChanged.
     */
    private Rect calculateTouchRect(int x, int y, int width, int height) {

        int focusSize = 72;
        int areaSize = focusSize * 2;
        int newX = CameraUtils.clamp(x - focusSize, 0, width - areaSize);
        int newY = CameraUtils.clamp(y - focusSize, 0, height - areaSize);

        RectF rawRect = new RectF(newX, newY, newX + areaSize, newY + areaSize);
        inverseMatrix.mapRect(rawRect);
        Rect rect = new Rect();
        CameraUtils.rectFToRect(rawRect, rect);
        return rect;
    }

    /**
     * Must be set before the camera opens, because the focus controller is created only during the
     * open.
     */
    public void setTouchFocusEnabled(boolean enabled) {
        touchFocusEnabled = enabled;
    }

    /**
     * The gesture handler is created only if the fragment is attached; otherwise touches keep the
     * default dispatch.
     */
    public void setCameraFragment(@NonNull com.apus.camera.view.FaceSwapCameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
        if (this.cameraFragment.getActivity() != null) {
            gestureHandler = new GestureHandler(this.cameraFragment.getActivity(), null, mZoomRenderer, mCameraRenderer,
                    null, this);
        }

    }

    /**
     * Only modes 2 and 3 trigger a switch; any other mode is ignored.
     */
    @Override
    public void onCameraSwitchRequest(int mode) {
        switch (mode) {
            case 2:
            case 3:
                switchCamera();
                break;
            default:
        }
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /**
     * Counts calls since the last takePicture, which resets both fields.
     */
    public void setPendingTag(String tag) {
        pendingCount += 1;
        pendingTag = tag;
    }

    /**
     * Second way to start the camera. Unlike startCamera it requires !paused, so resumeCapture
     * must run before the texture arrives for this path to open the camera.
     */
    public void setSurfaceTexture(SurfaceTexture surface) {
        surfaceTexture = surface;
        if (surfaceTexture != null && !previewReady && startUpThread == null && !paused) {
            startUpThread = new CameraStartUpThread("CameraStartUpThread");
            startUpThread.start();
        }

    }

    /**
     * Focus areas are set only when the device supports them and reports a focus mode, switching
     * to AUTO where possible; metering areas are set separately. Each area gets weight 1000, the
     * largest that Camera.Area accepts, and exceptions are swallowed.
     */
    private void applyFocusAreas(Rect focusRect, Rect meteringRect) {
        try {
            if (paused || cameraParameters == null) {
                return;
            }

            if (cameraProxy.isCamera2()) {
                cameraProxy.focusOnArea(focusRect);
            } else {
                String mFocusMode = cameraParameters.getFocusMode();
                if (cameraParameters.getMaxNumFocusAreas() != 0 && mFocusMode != null) {
                    List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
                    if (CameraGeometry.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supportedFocusModes)) {
                        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }

                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    focusAreas.add(new Camera.Area(focusRect, 1000));
                    cameraParameters.setFocusAreas(focusAreas);
                }

                if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(meteringRect, 1000));
                    cameraParameters.setMeteringAreas(meteringAreas);
                }

                cameraProxy.setParameters(cameraParameters, 1);
            }
        } catch (Exception exp) {
            // Ignore error
        }

    }

    /**
     * Only applies on Jelly Bean or later with Parameters: continuous-picture mode gets the move
     * callback, while AUTO mode triggers one autofocus when the preview starts.
     */
    private void updateFocusCallback() {
        if (cameraParameters != null && DeviceFeatures.IS_JELLY_BEAN) {
            if (cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraProxy.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) focusMoveCallback);
            } else if (cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraProxy.autoFocus(autoFocusCallback);
            }
        }

    }

    public void setFlipped(boolean flip) {
        flipped = flip;
    }

}
