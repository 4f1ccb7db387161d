/*
 * Hosts a GLRenderer on a surface sized to an aspect ratio and reports the measured size and the
 * loss of the surface to a GLViewListener. setListener sets up the EGL context and surface format
 * and must come before setGLRenderer, because GLSurfaceView needs those settings before
 * setRenderer.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.gl.GLRenderer;
import com.fennomex.camera.lite.gl.OpenGLSupport;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.listener.GLViewListener;
import com.fennomex.camera.lite.utils.CameraUtils;

public class GLView extends GLSurfaceView {

    private GLViewListener listener;
    private AspectRatio aspectRatio;

    private boolean nomoModel;

    private GLSurfaceView.Renderer renderer = null;

    Point screenSize = CameraUtils.getScreenSize();

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null, 16:9 and 9:16 take the whole space offered; other ratios fit inside it with integer
     * math. With 1080x1920 and 1:1, 1080 < 1920, so the view becomes 1080x1080.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize;
        int heightSize;


        if (aspectRatio == null || AspectRatio.of(16, 9).equals(aspectRatio)|| AspectRatio.of(9,16).equals(aspectRatio)) {
            widthSize = width;
            heightSize = height;
            setMeasuredDimension(widthSize, heightSize);
        }
        else if (width < height * aspectRatio.getX() / aspectRatio.getY()) {
            widthSize = width;
            heightSize = widthSize * aspectRatio.getY() / aspectRatio.getX();
            setMeasuredDimension(widthSize, heightSize);
        }
        else {
            heightSize = height;
            widthSize = heightSize * aspectRatio.getX() / aspectRatio.getY();
            setMeasuredDimension(widthSize, heightSize);
        }
        // The listener hears the size chosen in every measure pass.
        if (listener != null) {
            listener.onViewMeasured(widthSize, heightSize);
        }
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectRatio = ratio;
        requestLayout();
    }

    /**
     * RENDERMODE_WHEN_DIRTY draws a frame only when requestRender is called or the surface is
     * created or resized.
     */
    public void setGLRenderer(GLRenderer renderer) {
        this.renderer = renderer;
        setRenderer(this.renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setIsNOMOModel(boolean nomo) {
        this.nomoModel = nomo;
    }

    public void setListener(GLViewListener listener) {
        // If OpenGL ES is not supported, a long toast is shown and UnsupportedOperationException
        // is thrown, with the listener left unchanged. Otherwise the context is set to ES 2 with 8
        // bits per colour channel, a 16-bit depth buffer and no stencil. An exception during that
        // setup sets the listener back to null, so onMeasure and surfaceDestroyed skip it.
        if (!OpenGLSupport.isSupported(getContext())) {
            Toast.makeText(getContext().getApplicationContext(), R.string.gl_unsupported,
                    Toast.LENGTH_LONG).show();
            throw new UnsupportedOperationException();
        }
        try {
            this.listener = listener;
            setEGLContextClientVersion(2);
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(PixelFormat.RGB_888);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            getHolder().addCallback(this);
        } catch (Exception e) {
            this.listener = null;
        }
    }

    public void setNOMOModel(boolean nomoModel) {
        this.nomoModel = nomoModel;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    /**
     * The listener is told first, before the base class handles the lost surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.onSurfaceDestroyed();
        }
        super.surfaceDestroyed(holder);
    }
}
