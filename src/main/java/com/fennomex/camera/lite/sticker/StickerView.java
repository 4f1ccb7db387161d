/*
 * Draws one line of text centred on a stored point. Touch moves drag the point, a short tap clicks
 * the view, and colour, weight and an optional drop shadow are set through StickerFunction. The
 * point stays NaN until the first draw places it at the view's centre. drawInto paints the same
 * text onto a mutable copy of a photo, mapping the view position back through the inverse of the
 * photo's display matrix.
 */
package com.fennomex.camera.lite.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** One text sticker over the photo; a drag moves it, and a tap clicks it. */
public class StickerView extends View implements StickerFunction {
    /**
     * The default grey text and black shadow that reset restores.
     */
    static final int TEXT_COLOR = 0xFF9B9B9B;
    static final int SHADOW_COLOR = 0xFF000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int shadowColor = SHADOW_COLOR;
    private boolean shadow;
    /**
     * NaN marks a sticker not yet placed; drawText then moves it to the centre, and y is only read
     * after x has been set.
     */
    private float x = Float.NaN;
    private float y;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre alignment makes x the horizontal middle of the text rather than its left edge.
        paint.setTextAlign(Paint.Align.CENTER);
        // 32sp converted to pixels for the current density and font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                getResources().getDisplayMetrics()));
    }

    /** A new sticker with the text, in the default look, at the view's centre. */
    public void reset(String text) {
        this.text = text;
        // Clearing x makes the next draw place the sticker at the centre again.
        x = Float.NaN;
        setTextColor(TEXT_COLOR);
        setShadowColor(SHADOW_COLOR);
        setBold(false);
        setShadow(false);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text.toString();
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void setShadowColor(int color) {
        shadowColor = color;
        // Re-applying the current shadow state shows a new colour at once when the shadow is on,
        // and only stores it when the shadow is off.
        setShadow(shadow);
    }

    @Override
    public void setBold(boolean bold) {
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        invalidate();
    }

    @Override
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        if (shadow) {
            // The blur radius scales with text size, so 96px text gets a 12px blur, offset 2px
            // right and 2px down.
            paint.setShadowLayer(paint.getTextSize() / 8, 2, 2, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        invalidate();
    }

    /** A copy of the photo with the sticker drawn where it shows over the photo's matrix. */
    public Bitmap drawInto(Bitmap photo, Matrix imageMatrix) {
        // A mutable ARGB_8888 copy can back a Canvas, and the photo passed in is left unchanged.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix inverse = new Matrix();
        // The image matrix maps photo pixels to view coordinates, so its inverse maps the
        // view-space text position onto photo pixels. If the matrix cannot be inverted, inverse
        // stays the identity.
        imageMatrix.invert(inverse);
        canvas.concat(inverse);
        drawText(canvas);
        return result;
    }

    private void drawText(Canvas canvas) {
        if (Float.isNaN(x)) {
            x = getWidth() / 2f;
            y = getHeight() / 2f;
        }
        // Subtracting half of ascent plus descent centres the text vertically on y; an ascent of
        // -30 and a descent of 8 put the baseline 11px below y.
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down point is kept so the release can tell a tap from a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Each move adds the change since the previous event, taken from lastX and lastY,
            // which are set at the end of every call.
            x += event.getX() - lastX;
            y += event.getY() - lastY;
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            performClick();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning true keeps every event of the gesture coming to this view.
        return true;
    }
}
