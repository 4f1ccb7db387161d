/*
 * Draws a two-stroke tick, cut to a fraction of its length. startTickAnimation animates progress
 * from 0 to 1 over 400 ms and invalidates on every frame. onDraw builds the tick path from the
 * view's current size and draws only the first progress share of its length. Colour and width are
 * set on the single shared paint.
 */
package com.fennomex.camera.lite.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/** A tick mark that draws itself from its short stroke to the end of its long one. */
public class SuccessTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drawn = new Path();
    private float progress;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The stroke width in dp. */
    public void setLineWidth(int dp) {
        // For example, 3 dp at density 2 gives a 6 px stroke.
        paint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void startTickAnimation(Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(a -> {
            // progress is the only state the animation changes; each new value triggers a redraw.
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        // The caller's listener hears the animator's start and end, for example to act once the
        // tick is complete.
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        Path tick = new Path();
        // The points are fractions of the width and height, so the tick scales with the view.
        tick.moveTo(w * 0.2f, h * 0.5f);
        tick.lineTo(w * 0.42f, h * 0.72f);
        tick.lineTo(w * 0.8f, h * 0.3f);
        PathMeasure measure = new PathMeasure(tick, false);
        // drawn is cleared every frame because getSegment adds to the path and does not replace
        // it.
        drawn.reset();
        // At progress 0 the segment has zero length and nothing shows; at 1 the whole tick is
        // drawn.
        measure.getSegment(0, measure.getLength() * progress, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
