/*
 * A horizontal strip of preset colour swatches with a preview circle on its left. A touch that
 * starts on the strip selects the swatch under the finger, draws an indicator above it while the
 * finger is down, and reports the colour to the listener. Geometry is first built from a 360x60 dp
 * default and rebuilt from the real size, with different offsets, in onSizeChanged. Touch, onDraw
 * and indexAt all read the same fields: selectedIndex, isTouching and the strip bounds.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennomex.camera.lite.R;

public class ColorPickerBar extends View {
    /**
     * Array order sets the swatch order from left to right and the index used by indexAt and
     * setCurColor.
     */
    private final int[] presetColors = new int[] {
            0xffAA0600,
            0xffE44327,
            0xffFF6549,
            0xffFBBB3D,
            0xffF9FA31,
            0xffC3FE34,
            0xff72E302,
            0xff01B100,
            0xff0AD47C,
            0xff007CFB,
            0xff062BCB,
            0xff00278C,
            0xff4B4EFF,
            0xff9B56FF,
            0xffDD78F9,
            0xffF7A8EA,
            0xffFE6A9A,
            0xffEC3954,
            0xff6C5993,
            0xff000000,
            0xff3B3B3B,
            0xff9B9B9B,
            0xffffffff,
            0xffFEFDA6
    };
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private float radius;
    private float centerX;
    private float centerY;

    private float startX;
    private float endX;
    private float top;
    private float bottom;
    private float itemWidth;

    private Paint fillPaint;
    private Paint circlePaint;
    private Paint strokePaint;

    private Paint bitmapPaint;
    private Paint indicatorPaint;

    private float indicatorWidth;
    private float indicatorHeight;


    private boolean isTouching;

    /**
     * -1 means nothing is selected, and the circle is drawn in defaultColor.
     */
    private int selectedIndex =  -1;
    /**
     * Static, so it is shared by every instance and read again on each draw while nothing is
     * selected.
     */
    public static int defaultColor = 0xff000000;

    public ColorPickerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // At density 2: width 720, radius 20.16, centerX 69.84, startX 131.04, endX 666.72, and
        // each of the 24 swatches is 22.32 px wide.
        viewHeight = dpToPx(context, 60);
        viewWidth = dpToPx(context, 360);
        radius = (float)(viewWidth * 5.6 / 200);
        centerX = (float)(radius + viewWidth * 6.9 / 100);
        centerY = viewHeight / 2;

        startX = (float)(centerX + radius + viewWidth * 5.7 / 100);
        endX = (float)(startX + viewWidth * 74.4 / 100);
        // The strip is 6 dp tall, centred vertically.
        top = centerY - dpToPx(context, 3);
        bottom = centerY + dpToPx(context, 3);

        itemWidth = (endX - startX) / presetColors.length;

        indicatorWidth = (float)(viewWidth * 4.7 / 100);
        // The indicator keeps a width-to-height ratio of 17:22.
        indicatorHeight = indicatorWidth * 22f / 17f;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 2));
        strokePaint.setColor(0xffffffff);

        indicatorPaint.setColor(defaultColor);
        circlePaint.setColor(defaultColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
       // Paint colours are refreshed from selectedIndex on every draw, so setCurColor and
       // resetSelection only need to invalidate.
       if (selectedIndex > -1 ) {
            indicatorPaint.setColor(presetColors[selectedIndex]);
            circlePaint.setColor(presetColors[selectedIndex]);
        } else {
            indicatorPaint.setColor(defaultColor);
            circlePaint.setColor(defaultColor);
        }
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // The white stroke drawn over the filled circle forms its ring.
        canvas.drawCircle(centerX, centerY, radius, strokePaint);

        for (int i = 0, size = presetColors.length; i < size; i ++) {
            fillPaint.setColor(presetColors[i]);
            canvas.drawRect(startX + i * itemWidth, top, startX + (i + 1) * itemWidth, bottom, fillPaint);
        }

        // isTouching is true only after a press has set selectedIndex, so the index is valid here.
        // The indicator is centred on startX + (index + 0.5) * itemWidth and sits on top of the
        // strip.
        if (isTouching) {
            //draw light indicator
            canvas.drawRect(startX + (selectedIndex + 1) * itemWidth - itemWidth / 2 - indicatorWidth / 2, top - indicatorHeight ,
                    startX + (selectedIndex + 1) * itemWidth - itemWidth / 2 + indicatorWidth / 2, top, indicatorPaint);
            //draw bitmap
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_picker_indicator);
            canvas.drawBitmap(bitmap, null, new RectF(startX + (selectedIndex + 1) * itemWidth - itemWidth / 2 - indicatorWidth / 2,
                top - indicatorHeight ,startX + (selectedIndex + 1) * itemWidth - itemWidth / 2 + indicatorWidth / 2, top), bitmapPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses a 0.4% left offset and an 86.3% strip span, not init's 6.9% and 74.4%. At width
        // 1080: radius 30.24, centerX 34.56, startX 126.36, endX 1058.4, itemWidth about 38.84.
        viewHeight = h;
        viewWidth = w;
        radius = (float)(viewWidth * 5.6 / 200);
        centerX = (float)(radius + viewWidth * 0.4 / 100);
        centerY = viewHeight / 2;

        startX = (float)(centerX + radius + viewWidth * 5.7 / 100);
        endX = (float)(startX + viewWidth * 86.3 / 100);
        top = centerY - dpToPx(context, 3);
        bottom = centerY + dpToPx(context, 3);

        itemWidth = (endX - startX) / presetColors.length;

        indicatorWidth = (float)(viewWidth * 4.7 / 100);
        indicatorHeight = indicatorWidth * 22f / 17f;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX(), y = event.getY();


        switch (event.getAction()) {
            // The hit test runs only on press. The case falls through to MOVE so the pressed
            // swatch is picked at once, and later moves outside the bar are clamped by indexAt.
            case MotionEvent.ACTION_DOWN:
                isTouching = isInsideRange(x, y);
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    selectedIndex = indexAt(x);
                    if (listener != null) {
                        listener.onColorChanged(presetColors[selectedIndex]);
                    }
                }
                break;

            // Selects one last time, then clears isTouching so the next draw hides the indicator.
            case MotionEvent.ACTION_UP:
                if (isTouching) {
                    selectedIndex = indexAt(x);
                    if (listener != null) {
                        listener.onColorChanged(presetColors[selectedIndex]);
                    }
                }
                isTouching = false;
                break;

        }
        invalidate();
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;

    }


    /**
     * An unknown colour leaves the selection unchanged; if a colour appeared twice, the last match
     * would win.
     */
    public void setCurColor(int color) {
        for (int i = 0; i < presetColors.length; i ++) {
            if (presetColors[i] == color) {
                selectedIndex = i;
            }
        }

        invalidate();
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private OnColorChangedListener listener;
    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }


    private boolean isInsideRange(float x, float y) {
        // The vertical band is the circle's full diameter, much taller than the 6 dp strip; the x
        // bounds are strict.
        return x > startX && x < endX && y > centerY - radius && y < centerY + radius;
    }

    private int indexAt(float x) {
        // With startX 131.04 and itemWidth 22.32: x=150 gives ceil(0.85)=1, so index 0; x=700
        // gives 26, clamped to 23. A point to the left of the strip is clamped to 0, and an exact
        // swatch border belongs to the left swatch.
        int index = (int)(Math.ceil((x - startX) / itemWidth));
        index = index - 1 >= 0 ? index - 1 : 0;
        index = index > (presetColors.length - 1) ? (presetColors.length - 1) : index;
        return index;
    }
    public static int dpToPx(Context c, float dp) {
        float d = c.getResources().getDisplayMetrics().density;
        return (int) (dp * d + 0.5f);
    }

    /**
     * Returns the circle to defaultColor without notifying the listener.
     */
    public void resetSelection() {
        selectedIndex = -1;
        invalidate();
    }
}
