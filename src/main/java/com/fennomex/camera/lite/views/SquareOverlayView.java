/*
 * Keeps cropRect in this view's coordinates, derived from where the PhotoView currently draws its
 * image. onLayout and setAspectRatio recompute it from getBitmapRect. onDraw paints the mask
 * around it and then its border, and onTouchEvent lets a free frame be resized or moved.
 * getCropRect hands out a copy of the result. setImageView must be called before the first layout
 * or aspect change, since updateCropRect reads the image view's top.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.edit.crop.CropHandle;
import com.fennomex.camera.lite.utils.CropHandleUtils;
import com.fennomex.camera.lite.widget.PhotoView;

import org.uma.utils.ScreenUtils;

/**
 * Dims everything outside a centered frame of the set aspect ratio (square at first) fitted to the
 * image shown by imageView, and strokes the frame's border. A free frame starts as the whole
 * image, and a drag moves its edges, corners or the whole frame.
 */
public class SquareOverlayView extends View {
    private Paint paint;
    private Paint maskPaint;
    /**
     * Fixed at the display's pixel size in init, so the mask spans the whole display rather than
     * this view's bounds.
     */
    private RectF screenRect = new RectF();
    private RectF cropRect = new RectF();
    private int screenHeight;
    private int screenWidth;
    private ImageView imageView;
    /** Width over height of the frame; 0 for a free frame. */
    private float ratio = 1f;
    private CropHandle handle;
    /**
     * A snapshot of cropRect, rounded to whole pixels, taken at ACTION_DOWN. Each move starts
     * again from it.
     */
    private final Rect downRect = new Rect();
    /**
     * The pointer position at ACTION_DOWN. Moves use their total offset from here.
     */
    private float downX;
    private float downY;

    public SquareOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(res.getColor(R.color.crop_mask));

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(res.getDimension(R.dimen.crop_frame_stroke));
        paint.setColor(res.getColor(R.color.crop_frame));

        // The display size is read only once, here. A later rotation or window resize does not
        // update screenRect.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        screenRect.left = 0;
        screenRect.top = 0;
        screenRect.right = screenWidth;
        screenRect.bottom = screenHeight;
    }

    /**
     * 绘制阴影部分
     *
     * @param canvas
     */
    private void drawMask(@NonNull Canvas canvas) {
        // The mask is four bands around the frame. Top and bottom span the full width, while left
        // and right cover only the frame's height, so no area is painted twice.
        RectF screen = screenRect;
        RectF crop = cropRect;
        float cropLeft = crop.left;
        float cropTop = crop.top;
        float cropRight = crop.right;
        float cropBottom = crop.bottom;

        //top
        canvas.drawRect(screen.left, screen.top, screen.right, cropTop, maskPaint);
        //bottom
        canvas.drawRect(screen.left, cropBottom, screen.right, screen.bottom, maskPaint);
        //left
        canvas.drawRect(screen.left, cropTop, cropLeft, cropBottom, maskPaint);
        //right
        canvas.drawRect(cropRight, cropTop, screen.right, cropBottom, maskPaint);
    }

    /**
     * Finds where the drawable appears: its intrinsic size times the matrix scale, placed at the
     * matrix translation. A 1000x500 drawable at scale 0.5 with translation (20, 100) gives 20,100
     * to 520,350, which is then clipped to this view's width and height. A negative translation is
     * clamped to 0. The result is empty with no image view or drawable, and imageView must be a
     * PhotoView for the cast.
     */
    private RectF getBitmapRect() {
        if (imageView == null) return new RectF();
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return new RectF();
        }
        final float[] matrixValues = new float[9];
        ((PhotoView) imageView).getImageMatrix().getValues(matrixValues);
        final float scaleX = matrixValues[Matrix.MSCALE_X];
        final float scaleY = matrixValues[Matrix.MSCALE_Y];
        final float transX = matrixValues[Matrix.MTRANS_X];
        final float transY = matrixValues[Matrix.MTRANS_Y];

        int drawableIntrinsicWidth = d.getIntrinsicWidth();
        int drawableIntrinsicHeight = d.getIntrinsicHeight();
        int drawableDisplayWidth = Math.round(drawableIntrinsicWidth * scaleX);
        int drawableDisplayHeight = Math.round(drawableIntrinsicHeight * scaleY);

        // set rect
        float left = Math.max(transX, 0);
        float top = Math.max(transY, 0);
        float right = Math.min(left + drawableDisplayWidth, getWidth());
        float bottom = Math.min(top + drawableDisplayHeight, getHeight());
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMask(canvas);

        drawCropFrame(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout refits cropRect to the image, which also replaces a frame the user has
        // dragged.
        RectF imageRect = getBitmapRect();
        updateCropRect(imageRect);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * ratio 0 copies the image rect. Otherwise, when the image's aspect exceeds ratio, the frame
     * keeps the full height and is centered horizontally; if not, it keeps the full width and is
     * centered vertically. The image view's top offset is added to both vertical edges but not to
     * the horizontal ones.
     */
    private void updateCropRect(RectF rect) {
        if (ratio == 0) {
            cropRect.set(rect.left, rect.top + imageView.getTop(), rect.right, rect.bottom + imageView.getTop());
            return;
        }
        if (AspectRatio.calculateAspectRatio(rect) > ratio) {
            float width = AspectRatio.calculateWidth(rect.height(), ratio);
            cropRect.left = rect.centerX() - width / 2;
            cropRect.top = rect.top + imageView.getTop();
            cropRect.right = rect.centerX() + width / 2;
            cropRect.bottom = rect.bottom + imageView.getTop();


        } else {
            float height = AspectRatio.calculateHeight(rect.width(), ratio);
            cropRect.left = rect.left;
            cropRect.top = rect.centerY() - height / 2+ imageView.getTop();
            cropRect.right = rect.right;
            cropRect.bottom = rect.centerY() + height / 2 + imageView.getTop();
        }


    }

    /** A null ratio makes the frame free. */
    public void setAspectRatio(AspectRatio aspectRatio) {
        // Refits at once and redraws, rather than waiting for the next layout.
        ratio = aspectRatio == null ? 0 : aspectRatio.toFloat();
        updateCropRect(getBitmapRect());
        invalidate();
    }

    public RectF getCropRect() {
        // Returns a copy, so callers cannot move the frame by changing the returned rect.
        return new RectF(cropRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a free frame takes touches. A fixed-ratio frame returns false, so events pass on to
        // other views.
        if (ratio != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = CropHandleUtils.findHandle(event.getX(), event.getY(), cropRect.left, cropRect.top,
                        cropRect.right, cropRect.bottom, ScreenUtils.dpToPx(getContext(), 24));
                cropRect.round(downRect);
                downX = event.getX();
                downY = event.getY();
                return handle != null;
            case MotionEvent.ACTION_MOVE:
                if (handle != null) {
                    // Starts from downRect and applies the total offset since the press, so
                    // rounding does not build up across moves. The image rect, rounded, is passed
                    // as the bounds for CropHandleUtils.adjustRect.
                    Rect moved = new Rect(downRect);
                    Rect bounds = new Rect();
                    getBitmapRect().round(bounds);
                    CropHandleUtils.adjustRect(handle, event.getX() - downX, event.getY() - downY, moved, bounds);
                    cropRect.set(moved);
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action, including a second pointer going down, end the
                // drag by clearing the handle.
                handle = null;
                return true;
        }
    }

    /**
     * Drawn after the mask so the border sits on top of it. paint is a stroke, so the frame's
     * inside stays clear.
     */
    private void drawCropFrame(@NonNull Canvas canvas) {
        RectF crop = cropRect;
        float cropLeft = crop.left;
        float cropTop = crop.top;
        float cropRight = crop.right;
        float cropBottom = crop.bottom;
        canvas.drawRect(cropLeft, cropTop, cropRight, cropBottom, paint);
    }


}
