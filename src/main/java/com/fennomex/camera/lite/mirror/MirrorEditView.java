/*
 * Shows one mirror style as a square view and hands drawing, touch and export to that style. It
 * keeps the bitmap and one paint, so a style set later still gets both, and the measured width is
 * passed on as the style's size.
 */
package com.fennomex.camera.lite.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MirrorEditView extends FrameLayout {

    private MirrorStyle style;
    private Bitmap bitmap;
    private Paint paint;
    private boolean supportMove = false;
    private int size;

    public MirrorEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A FrameLayout skips onDraw by default, so without this the style would never paint.
        setWillNotDraw(false);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style != null) {
            style.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so the view is always square with the given width.
        size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
        if (style != null) {
            style.setSize(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Relies on a style having been set before moving is enabled.
        if (supportMove) {
            result = style.onTouch(event);
        }
        if (result) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        if (style != null) {
            style.setBitmap(bitmap);
            invalidate();
        }
    }

    public void setMirrorStyle(MirrorStyle style) {
        if (style == null) {
            return;
        }
        this.style = style;
        this.style.attach(paint, this);
        // The style needs the size for its destination rectangle and the bitmap for its source
        // rectangle, and it needs the view from attach before it can invalidate on touch.
        this.style.setSize(size);
        if (bitmap != null) {
            this.style.setBitmap(bitmap);
        }
        invalidate();
    }
    public void setSupportMove(boolean support) {
        supportMove = support;
    }

    public Bitmap createMirrorBitmap(int size) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The style keeps this size afterward, so on-screen drawing uses it until the next measure
        // or setMirrorStyle.
        style.setSize(size);
        style.draw(canvas);
        return result;
    }
}
