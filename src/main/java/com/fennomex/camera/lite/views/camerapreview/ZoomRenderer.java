/*
 * Turns pinch gestures into zoom values and draws the current zoom as text such as 1.5x at its
 * centre, visible only while a gesture runs. currentZoom is kept as a size in pixels between
 * minZoomSize and radius. onScale maps it linearly onto zoomMin..zoomMax for the listener, and
 * setZoom maps a zoom value back. setZoomMax sets the range both mappings use.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.model.AspectRatio;

/**
 * A view renderer for displaying the current zoom, and also handles
 * user interaction for zoom.
 */
public class ZoomRenderer extends View implements ScaleGestureDetector.OnScaleGestureListener {
    private AspectRatio aspectRatio = null;

    private Paint strokePaint;
    private Paint textPaint;
    private int strokeWidth;
    /**
     * Whole and tenth digits of the displayed zoom, set only by setZoomValue.
     */
    private int zoomFraction;
    private int zoomWhole;
    /**
     * Pixel size that pinch gestures scale, clamped to minZoomSize..radius.
     */
    private int currentZoom;
    private int centerX, centerY;
    private ScaleGestureDetector scaleDetector;
    private OnZoomChangedListener zoomListener;
    private Rect textBounds;
    private float radius;
    private int zoomMin;
    private int zoomMax;
    private float minZoomSize;

    public interface OnZoomChangedListener {
        void onZoomEnd();
        void onZoomChanged(int zoom);
        void onZoomStart();
    }

    public ZoomRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        // textPaint copies the white anti-aliased stroke paint, then switches to fill, with alpha
        // 0xC0 so the text is partly transparent.
        textPaint = new Paint(strokePaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.zoom_text_size));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAlpha(0xC0);
        strokeWidth = res.getDimensionPixelSize(R.dimen.zoom_stroke_width);
        scaleDetector = new ScaleGestureDetector(context, this);
        minZoomSize = res.getDimensionPixelSize(R.dimen.zoom_min_size);
        textBounds = new Rect();
        // Stays hidden until onScaleBegin shows it.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Center and radius are recomputed on every draw. radius is half of the short side less
        // minZoomSize, e.g. (1080 - 100) / 2 = 490. onScale and setZoom read radius, which
        // onSizeChanged sets first, since the view is not drawn while hidden.
        centerX = (getWidth() - 0) / 2;
        centerY = (getHeight() - 0) / 2;
        radius = Math.min(getWidth(), getHeight());

        radius = (radius - minZoomSize) / 2;

        strokePaint.setStrokeWidth(strokeWidth);

        // Display formatted zoom
        String str = String.valueOf(zoomWhole) + "." + String.valueOf(zoomFraction) + "x";
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        // Subtracting the bounds' centre centres the text on both axes. The bounds sit above the
        // baseline with a negative top, so centerY - textBounds.centerY() puts the baseline below
        // the centre.
        canvas.drawText(str, centerX - textBounds.centerX(), centerY - textBounds.centerY(),
                textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The int minimum less the float minZoomSize is a float before halving, so 1080 and 100
        // give 490.0.
        radius = (Math.min(w, h) - minZoomSize) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        int measureWidth = 0, measureHeight = 0;
        if (aspectRatio == null) {
            setMeasuredDimension(maxWidth, maxHeight);
        } else if (maxWidth < maxHeight * aspectRatio.getX() / aspectRatio.getY()) {
            measureWidth = maxWidth;
            measureHeight = measureWidth * aspectRatio.getY() / aspectRatio.getX();
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            measureHeight = maxHeight;
            measureWidth = measureHeight * aspectRatio.getX() / aspectRatio.getY();
            setMeasuredDimension(measureWidth, measureHeight);
        }

    }

    // ScaleGestureDetector.OnScaleGestureListener
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // The factor is squared, so 1.1 grows the size by 21 percent. With minZoomSize 100, radius
        // 490, zoomMin 0, zoomMax 60 and currentZoom 200, the size is 242, inside the clamp, and
        // the listener gets 0 + 142 * 60 / 390 = 21.8, cut to 21.
        int size = (int)(currentZoom * scale * scale);
        size = (int)Math.max(minZoomSize, size);
        size = (int) Math.min(radius, size);
        // currentZoom changes only when a listener is set and the clamped size differs, so with no
        // listener the size stays put.
        if (zoomListener != null && size != currentZoom) {
            currentZoom = size;
            zoomListener.onZoomChanged(zoomMin + (int)(((float)(currentZoom - minZoomSize)) * (float)(zoomMax - zoomMin) / (float)(radius- minZoomSize )));
        }
        invalidate();
        return true;
    }

    // ScaleGestureDetector.OnScaleGestureListener
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on sending onScale for this gesture.
        setVisibility(VISIBLE);
        if (zoomListener != null) {
            zoomListener.onZoomStart();
        }
        return true;
    }

    // ScaleGestureDetector.OnScaleGestureListener
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        setVisibility(INVISIBLE);
        if (zoomListener != null) {
            zoomListener.onZoomEnd();
        }
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectRatio = ratio;
        requestLayout();
    }

    public void setOnZoomChangeListener(OnZoomChangedListener listener) {
        zoomListener = listener;
    }

    public void setZoom(int zoom) {
        // Inverse of the onScale mapping; adding zoom rather than zoom - zoomMin matches because
        // setZoomMax keeps zoomMin at 0. With the numbers above, 21 gives 100 + 21 * 390 / 60 =
        // 236.5, stored as 236.
        float size = minZoomSize + ((float)(zoom) * (float)(radius - minZoomSize)/(float)(zoomMax - zoomMin));
        currentZoom = (int)size;
    }

    public void setZoomMax(int zoom) {
        zoomMax = zoom;
        zoomMin = 0;
    }

    public void setZoomValue(int zoom) {
        // Integer division keeps two digits: 150 gives tenths 15, so 1 and 5 and the text 1.5x;
        // 1234 gives 12 and 3, shown as 12.3x.
        int tenths = zoom / 10;
        zoomWhole = tenths / 10;
        zoomFraction = tenths % 10;
    }
}
