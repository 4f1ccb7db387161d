package com.scwang.smartrefresh.layout.footer.ballpulse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Stand-in for SmartRefreshLayout 1.x's ball-pulse indicator: three balls, which pulse in the
 * animating colour between startAnim() and stopAnim() (the view is activated meanwhile) and rest in the normal
 * colour.
 */
public class BallPulseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f);
    private int normalColor = Color.LTGRAY;
    private int animatingColor = Color.DKGRAY;

    public BallPulseView(Context context) {
        super(context);
        pulse.setDuration(750);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> invalidate());
        paint.setColor(normalColor);
    }

    public void setIndicatorColor(int color) {
        setNormalColor(color);
        setAnimatingColor(color);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        if (!pulse.isStarted()) {
            paint.setColor(color);
        }
    }

    public void setAnimatingColor(int color) {
        animatingColor = color;
        if (pulse.isStarted()) {
            paint.setColor(color);
        }
    }

    /** Starts pulsing. */
    public void startAnim() {
        paint.setColor(animatingColor);
        setActivated(true);
        pulse.start();
    }

    /** Stops pulsing. */
    public void stopAnim() {
        pulse.cancel();
        setActivated(false);
        paint.setColor(normalColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DensityUtil.dp2px(60), widthMeasureSpec), resolveSize(DensityUtil.dp2px(20), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float phase = pulse.isStarted() ? (Float) pulse.getAnimatedValue() : 0f;
        for (int i = 0; i < 3; i++) {
            float scale = 1f - 0.5f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
            canvas.drawCircle(getWidth() / 2f + (i - 1) * radius * 3, getHeight() / 2f, radius * scale, paint);
        }
    }
}
