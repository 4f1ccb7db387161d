package com.fennomex.camera.lite.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.fennomex.camera.lite.listener.CameraViewCallbacks;
import com.fennomex.camera.lite.listener.GLViewListener;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.views.camerapreview.GLView;

import faceswap.capture.callback.CaptureCallback;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the preview's OpenGL renderer. It draws nothing: once the view is attached it hands
 * the camera view a SurfaceTexture for the camera's frames, and a picture it is asked for is a
 * blank bitmap of the view's width in the crop's portrait shape, turned by the rotation.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
    private static final int DEFAULT_WIDTH = 720;

    private final GLView view;
    private final GLViewListener listener;
    private boolean takingPicture;
    private boolean freezePreview;
    private boolean overlayEnabled = true;

    public GLRenderer(GLView view, CameraViewCallbacks callbacks, GLViewListener listener, Context context) {
        this.view = view;
        this.listener = listener;
        view.post(() -> {
            callbacks.setSurfaceTexture(new SurfaceTexture(0));
            callbacks.onSurfaceReady();
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        listener.onRenderFinished();
    }

    public void onPause() {
        takingPicture = false;
    }

    public void setTakingPicture(boolean taking) {
        takingPicture = taking;
    }

    public void setFreezePreview(boolean freeze) {
        freezePreview = freeze;
    }

    public void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
    }

    public void takePicture(int rotation, CropType cropType, Object overlay, boolean front, CaptureCallback callback) {
        AspectRatio portrait = CropType.getAspectRatio(cropType).inverse();
        int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
        Bitmap picture = Bitmap.createBitmap(width, width * portrait.getY() / portrait.getX(), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        takingPicture = false;
        freezePreview = false;
        callback.onCaptureResult(picture);
    }
}
