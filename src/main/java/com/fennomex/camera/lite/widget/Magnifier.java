/*
 * Draws a round, 2x magnified view of a source bitmap around a touch point, with a white border
 * and a green centre dot. Callers supply the bitmap and touch position, and each setTouchPosition
 * redraws. The dot's size comes from the graffiti view's paint size if one is set, else
 * centerRadius. defaultRadius is static, so every instance shares it, and each onMeasure
 * overwrites it with half the measured width.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennomex.camera.lite.graffiti.GraffitiView2;

import org.uma.utils.ScreenUtils;

public class Magnifier extends View {

    private int touchX;
    private int touchY;

    /**
     * 160 until the first measure pass replaces it.
     */
    private static int defaultRadius = 160;
    private final Path circlePath = new Path();
    private Bitmap sourceBitmap;
    Paint shaderPaint;

    BitmapShader bitmapShader;
    int bitmapWidth;
    int bitmapHeight;
    int measuredWidth;
    int measuredHeight;

    private final Matrix shaderMatrix = new Matrix();
    Paint borderPaint;
    int borderWidth;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int screenHeight;

    Paint centerPaint;
    int centerRadius;

    public Magnifier(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        circlePath.addCircle(defaultRadius, defaultRadius, 0, Path.Direction.CW);
        shaderMatrix.setScale(2f, 2f);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        borderPaint = new Paint();
        borderPaint.setColor(0xffffffff);
        borderWidth = ScreenUtils.dpToPx(getContext(), 2);

        centerPaint = new Paint();
        centerPaint.setColor(Color.parseColor("#32AF00"));
        centerPaint.setStyle(Paint.Style.FILL);
        centerRadius = ScreenUtils.dpToPx(getContext(), 9);


    }

    public void setTouchPosition(float x, float y) {
        // Coordinates are truncated to whole pixels.
        touchX = (int) x;
        touchY = (int) y;
        invalidate();
    }

    GraffitiView2 graffitiView;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a bitmap is set.
        if (sourceBitmap != null) {
            // A full-width white disc under the image circle, which is borderWidth smaller, leaves
            // a white ring.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 , borderPaint);
            bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint = new Paint();
            shaderPaint.setShader(bitmapShader);
            shaderMatrix.reset();
            // Scaling by 2 about (2t - R) sends bitmap point p to 2p - 2t + R, so the touch point
            // lands at R, the view centre. With R=160 and touch (300,200), the pivot is (440,240)
            // and (300,200) maps to (160,160). CLAMP repeats edge pixels past the bitmap border.
            shaderMatrix.postScale(2f, 2f, touchX * 2 - defaultRadius, touchY * 2 - defaultRadius);
            shaderPaint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - borderWidth, shaderPaint);

            // The value is used as a diameter, halved for the radius.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (graffitiView != null ? graffitiView.getPaintSize() : centerRadius) / 2.0f, centerPaint);
        }



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        defaultRadius = measuredWidth / 2;
    }


    public void setBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        if (this.sourceBitmap != null) {
            // A null bitmap keeps the old sizes and only stops drawing.
            bitmapWidth = this.sourceBitmap.getWidth();
            bitmapHeight = this.sourceBitmap.getHeight();
        }
    }

    public void setCenterBlueRadius(int radius) {
        this.centerRadius = radius;
    }


    public void setGraffitiView(GraffitiView2 graffitiView) {
        this.graffitiView = graffitiView;
    }

}
