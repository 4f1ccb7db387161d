/*
 * Draws a round brush-size preview centered in the view: a one-pixel white hairline, a white ring
 * out to the edge, and a disk in the main bar color inside. setRadius sets the drawn radius and
 * sizes the view to twice it, so it must be called when the view already has layout params.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fennomex.camera.lite.R;

/**
 * 画笔尖端View
 */

public class PenTipView extends View {

    /**
     * Ring thickness in pixels; the filled disk's radius is radius minus this.
     */
    private int strokeWidth = 2;
    private Paint paint;
    private int radius;



    public PenTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PenTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        // A stroke width of 0 draws a one-pixel hairline on the disk's outer edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Centers the 2-pixel stroke on radius - 1, so it covers radius - 2 to radius; with radius
        // 20 the stroke sits at 19 and reaches the view's edge at 20.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth + strokeWidth / 2f, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_bar_bg_color));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
    }

    /**
     * The view is sized 2 × radius square, so the outer ring touches its bounds; requestLayout
     * applies the new size.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        getLayoutParams().width = radius * 2;
        getLayoutParams().height = radius * 2;
        requestLayout();
    }
}
