/*
 * Draws a stroked circle with a 36 dp radius and a 3 dp line, centred on the last showAt point, in
 * the colour of its state; in the idle state nothing is drawn. showAt moves the centre and starts
 * focusing, and setState then reports the result. Every state change posts a redraw.
 */
package com.fennomex.camera.lite.views.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The ring shown where the camera focuses: white while focusing, green on success, red on failure. */
public class FocusRingView extends View {
    public static final int STATE_IDLE = 0;
    public static final int STATE_FOCUSING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    /**
     * Indexed by the state constants, so those must stay 0 to 3 in this order. The transparent
     * idle entry is never drawn.
     */
    private static final int[] COLORS = {Color.TRANSPARENT, Color.WHITE, Color.GREEN, Color.RED};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_IDLE;
    private float centerX;
    private float centerY;

    public FocusRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // density turns 3 dp into pixels; for example, 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void showAt(float x, float y) {
        centerX = x;
        centerY = y;
        setState(STATE_FOCUSING);
    }

    public void setState(int newState) {
        state = newState;
        // postInvalidate can be called from any thread, so a focus result reported off the UI
        // thread still redraws.
        postInvalidate();
    }

    public int getState() {
        return state;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state != STATE_IDLE) {
            // A state outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            paint.setColor(COLORS[state]);
            // For example, the radius is 108 px at density 3. The ring is centred on the stored
            // point even if it runs past the view's edges.
            canvas.drawCircle(centerX, centerY, 36 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
