/*
 * Drives an ImageView in MATRIX scale type through the one photoMatrix. reset maps the drawable's
 * intrinsic size to the view to fit it or to crop it at the centre; when zoomable, a pinch scales
 * the matrix about its focus and a one-finger move shifts it. toPhotoFraction and getZoomedRect
 * invert the current matrix to tell which part of the photo is visible. onDraw composites the mask
 * over the photo with DST_IN in an offscreen layer. reset runs on each new bitmap, crop-mode
 * change and size change, so zoom and pan are lost then.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a photo fitted in the view, or filling it (centre crop); when zoomable, pinch zooms it and
 * a drag moves it. With a mask it shows the photo only where the mask, stretched over the view, is
 * opaque. A parent that implements ParentListener hears of each touch on it.
 */
public class PhotoView extends ImageView {
    /** The host of a photo page. */
    public interface Listener {
    }

    public interface ParentListener {
        void onPhotoChanged(PhotoView view);
    }

    /**
     * reset, the pinch and the drag all edit this one matrix, and each edit is pushed with
     * setImageMatrix.
     */
    private final Matrix photoMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomable;
    private boolean centerCrop;
    private Listener listener;
    /**
     * The bitmap last given to setBitmap; getBitmap returns this, not the drawable.
     */
    private Bitmap bitmap;
    private Bitmap maskBitmap;
    /**
     * Filtering smooths the mask where it is stretched to the view's size.
     */
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * lastX and lastY hold the last pointer position, updated on every touch while zoomable, so
     * the next move can be applied as a difference from it.
     */
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies the image matrix only in MATRIX mode; any other scale type would
        // override photoMatrix.
        setScaleType(ScaleType.MATRIX);
        // DST_IN keeps the photo already drawn in the layer only as much as the mask is opaque:
        // opaque pixels keep it and transparent ones clear it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last event, so steps multiply: 1.1 then 1.1
                // gives 1.21. Scaling about the focus keeps the point between the fingers fixed.
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(photoMatrix);
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // reset runs after setImageBitmap so that the matrix is computed for the new drawable.
        reset();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    /** The photo fills the view, cut at its sides, instead of fitting in it. */
    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        reset();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    /** A copy of the frame mask, or null without one; the caller may recycle it. */
    public Bitmap getMaskBitmap() {
        return maskBitmap == null ? null : maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Back to the whole photo, centred and fitted in the view (or, cropped, filling it). */
    public void reset() {
        Drawable d = getDrawable();
        photoMatrix.reset();
        // With no drawable, or before the view has a size, the matrix stays as the identity;
        // onSizeChanged calls reset again once the view is sized.
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            RectF photo = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF view = new RectF(0, 0, getWidth(), getHeight());
            if (centerCrop) {
                // The view's shape fitted in the photo is the part that fills the view.
                Matrix crop = new Matrix();
                // For a 100x100 view and a 200x100 photo, the view fitted in the photo is the
                // rectangle (50,0)-(150,100). Inverting that mapping sends photo x 50..150 to view
                // x 0..100, which fills the view.
                crop.setRectToRect(view, photo, Matrix.ScaleToFit.CENTER);
                crop.invert(photoMatrix);
            } else {
                // For the same sizes, this scales the photo by 0.5 to 100x50 and centres it, 25 px
                // down.
                photoMatrix.setRectToRect(photo, view, Matrix.ScaleToFit.CENTER);
            }
        }
        setImageMatrix(photoMatrix);
    }

    /** The part of the photo the view shows, in fractions (0..1) of its width and height. */
    public RectF getZoomedRect() {
        // A fitted photo gives (0,0,1,1), because the empty bands outside the photo are cut away
        // in toPhotoFraction.
        return toPhotoFraction(new RectF(0, 0, getWidth(), getHeight()));
    }

    /** A rectangle in view pixels as fractions (0..1) of the photo, cut to the photo. */
    public RectF toPhotoFraction(RectF viewRect) {
        Drawable d = getDrawable();
        RectF rect = new RectF(viewRect);
        Matrix inverse = new Matrix();
        // Without a drawable, or when the matrix cannot be inverted, for example after a scale of
        // zero, the result is an empty rectangle.
        if (d == null || !getImageMatrix().invert(inverse)) {
            return new RectF();
        }
        // mapRect returns the bounding box of the mapped rectangle. That box is exact here, since
        // only scales and translations are ever applied.
        inverse.mapRect(rect);
        // intersect shrinks rect to its overlap with the photo; when they do not overlap at all,
        // the result is an empty rectangle.
        if (!rect.intersect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight())) {
            return new RectF();
        }
        // In the fit example above, the inverse maps the view to (0,-50,200,150), which is cut to
        // (0,0,200,100) and divided down to (0,0,1,1).
        return new RectF(rect.left / d.getIntrinsicWidth(), rect.top / d.getIntrinsicHeight(),
                rect.right / d.getIntrinsicWidth(), rect.bottom / d.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // The layer keeps DST_IN from clearing whatever lies behind the view; restoreToCount then
        // composites the masked photo back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawBitmap(maskBitmap, null, new RectF(0, 0, getWidth(), getHeight()), maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent hears of every touch-down, even when zooming is off.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() instanceof ParentListener) {
            ((ParentListener) getParent()).onPhotoChanged(this);
        }
        if (!zoomable) {
            // When zooming is off, ImageView's own handling, such as clicks, applies.
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // A drag counts only with one pointer and no pinch under way, so a pinch does not also pan
        // the photo.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            photoMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(photoMatrix);
        }
        // This also records the touch-down position, so the first move is measured from where the
        // finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Claiming every event keeps the move events coming for the rest of the gesture.
        return true;
    }
}
